// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API,
// not served): the plain activity the app's video screen extends; its player view comes from the
// served android-youtube-player library.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
