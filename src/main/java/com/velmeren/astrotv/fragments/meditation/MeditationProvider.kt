/*
 * Supplies the observable that the presenter subscribes to for the meditation data.
 * provideDataObservable wraps the given listener in an observable that emits that same listener
 * once, subscribed on the io scheduler. No database is read here; the caller builds the listener
 * before passing it in.
 */
package com.velmeren.astrotv.fragments.meditation

import com.google.firebase.database.ValueEventListener
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class MeditationProvider : MeditationContract.Provider {

    //region Providers methods
    override fun provideDataObservable(listener: ValueEventListener): Observable<ValueEventListener> {
        return firebaseDataObserver(listener)
    }

    private fun firebaseDataObserver(listener: ValueEventListener): Observable<ValueEventListener> {
        // Observable.just captures the listener when this is called; subscribeOn only moves the
        // emission onto an io thread.
        return Observable.just(listener).subscribeOn(Schedulers.io())
    }

    @Suppress("unused")
    private fun fakeObserver(): Observable<MeditationModel> {
        return Observable.just(mockData()).subscribeOn(Schedulers.io())
    }

    //region Mock Data
    private fun mockData(): MeditationModel {
        val vids = ArrayList<VideoModel>()
        vids.add(VideoModel("5fw-HC6yGLI", "10.07.2018T00", "Eigentlich gibt es hier immer eine kleine Einleitung in Textform, aber irgendwie bin ich sprachlos :-) Viel Spaß. Abonnieren nicht ...", true, true, "Eigentlich"))
        vids.add(VideoModel("pUoBa2jByNU", "30.07.2018T00", "Daniel zieht das Karma ab Insubordinator 201K views 2 years ago Astro TV Moderator befreit Anruferin.", true, true, "Daniel"))
        vids.add(VideoModel("hhIb-dO93Yo", "30.08.2018T00", "Hier findest du unsere Geburtstagsshow zu unserem TV-Jubiläum! AstroTV ist 15 Jahre alt, soviel haben wir erlebt! Warst du mit ...", true, false, "Hier"))
        vids.add(VideoModel("t_ISjzyHGXo", "30.08.2018T00", "AstroLive live auf Astro TV mit Petra Sommer. Astro Tv Live on Air am 24.12.2016 um 17:15 Uhr. (Die Astro Tv Live Beratung ...", true, false, "AstroLive"))
        return MeditationModel(vids)
    }
    //endregion
    //endregion
}
