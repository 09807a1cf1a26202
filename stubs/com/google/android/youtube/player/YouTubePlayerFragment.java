// Stand-in for com.google.android.youtube.player.YouTubePlayerFragment (YouTube Android Player
// API, not served): the app only declares a field of this type.
package com.google.android.youtube.player;

import android.app.Fragment;

@SuppressWarnings("deprecation")
public class YouTubePlayerFragment extends Fragment {
}
