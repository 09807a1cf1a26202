package com.velmeren.astrotv.host;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.constants.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host-side stand-in for the parts of a device that Robolectric lacks: Play services being
 * present, media playback of the stream, and the player page's JavaScript. The app's code stays as
 * it is; the start and the tests install these.
 */
public final class DeviceStandIns {

    private DeviceStandIns() {
    }

    /** Opens the drawer and picks an entry; the pick replaces the screen once the drawer is closed. */
    public static void openDrawerEntry(Activity activity, int position) throws InterruptedException {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf((ListView) activity.findViewById(R.id.navigation_drawer_list)).performItemClick(position);
        // The drawer slides in draw passes, which this host does not make: the slide ends at once.
        drawer.closeDrawer(GravityCompat.START, false);
        HostClock.settle();
    }

    /** The device has Play services (Robolectric's device has none), unless a test sets another status. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class ShadowGoogleApiAvailability {
        public static int status = ConnectionResult.SUCCESS;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return status;
        }
    }

    /** The device has an accelerometer (Robolectric's device has no sensors). */
    @Implements(SensorManager.class)
    public static class ShadowAccelerometer extends ShadowSensorManager {
        @Implementation
        @Override
        protected Sensor getDefaultSensor(int type) {
            if (type == Sensor.TYPE_ACCELEROMETER && getSensorList(type).isEmpty()) {
                addSensor(ShadowSensor.newInstance(type));
            }
            return super.getDefaultSensor(type);
        }
    }

    /** Holds the device at the given orientation (degrees as OrientationEventListener reports them). */
    public static void turn(Context context, int degrees) {
        SensorManager manager = context.getSystemService(SensorManager.class);
        double angle = Math.toRadians(degrees);
        ((ShadowSensorManager) shadowOf(manager)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {(float) (-9.81 * Math.sin(angle)), (float) (9.81 * Math.cos(angle)), 0f})
                .setTimestamp(System.nanoTime())
                .build());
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

    /**
     * After connect(): makes the connected network the active one and sends the connectivity
     * broadcast a device keeps sticky. A device posts a sticky broadcast to a new receiver after
     * its registration, Robolectric hands it over during registerReceiver(); so call this once the
     * listening views exist (e.g. the YouTube player view, which waits for it to initialize).
     */
    public static void announceNetwork(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            if (info.isConnected()) {
                shadowOf(manager).setActiveNetworkInfo(info);
            }
        }
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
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

    /**
     * Runs the clock on for the given time while drawing the activity's window at each frame, as
     * a device's display does (Robolectric draws none; the drawer slides only while drawn).
     */
    public static void runFrames(Activity activity, Duration duration) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (long ms = 0; ms < duration.toMillis(); ms += 16) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * A device's web view lays out the page it loaded; Robolectric's lays out nothing (content
     * height 0). Install with @Config(shadows = ...); pages are as tall as set.
     */
    @Implements(WebView.class)
    public static class ShadowLaidOutWebView extends ShadowWebView {
        private static int pageHeight;

        public static void setPageHeight(int height) {
            pageHeight = height;
        }

        @Implementation
        protected int getContentHeight() {
            return pageHeight;
        }

        /** Laid out at the default zoom: one CSS pixel is as many view pixels as the density says. */
        @Implementation
        protected float getScale() {
            return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        }
    }
}
