package com.velmeren.astrotv.host;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velmeren.astrotv.constants.Constants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host-side stand-in for the parts of a device that Robolectric lacks: Play services being
 * present, media playback of the stream, and the player page's JavaScript. The app's code stays as
 * it is; the start and the tests install these.
 */
public final class DeviceStandIns {

    private DeviceStandIns() {
    }

    /** The device has Play services (Robolectric's device has none). */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The device's networks carry their type names; only the given type (WIFI, MOBILE) is connected. */
    public static void connect(Context context, int type) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setConnectionStatus(
                    info.getType() == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Lets the media player play the configured stream. */
    public static void playStream(Context context) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(Constants.URL_STREAM_HLS_HTTPS)),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
    }

    /**
     * Does what the player page's script does on a device: tells each YouTube player web view's
     * bridge that the iframe API and the player are ready.
     */
    public static void runPlayerPages(View view) {
        if (view instanceof WebView) {
            Object bridge = shadowOf((WebView) view).getJavascriptInterface("YouTubePlayerBridge");
            if (bridge != null) {
                try {
                    bridge.getClass().getMethod("sendYouTubeIFrameAPIReady").invoke(bridge);
                    Method ready = bridge.getClass().getMethod("sendReady");
                    ready.invoke(bridge);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                runPlayerPages(group.getChildAt(i));
            }
        }
    }
}
