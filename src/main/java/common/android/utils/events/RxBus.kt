/*
 * Relays events through a PublishSubject, so each sent object reaches only observers subscribed at
 * that moment; nothing is replayed.
 */
package common.android.utils.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus {
    private val bus = PublishSubject.create<Any>()

    fun send(o: Any) {
        bus.onNext(o)
    }

    fun toObserverable(): Observable<Any> {
        return bus
    }

    fun hasObservers(): Boolean {
        return bus.hasObservers()
    }
}
