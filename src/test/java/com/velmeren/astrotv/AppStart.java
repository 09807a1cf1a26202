/*
 * Drives one run of the app from its launcher intent to a report. start() first sets the device
 * profile and the network and stream conditions, then follows the chain of started activities, and
 * finally hands the last activity's views to printFragments, printTexts and savePng. The chain
 * ends when an activity starts nothing within its ticks or when the step bound is reached, so the
 * activity reported is the last one created. The conditions are set before the first activity is
 * built, so they hold from its creation on.
 */
package com.velmeren.astrotv;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.velmeren.astrotv.host.HostClock.settle;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what Android does when the app is opened, with Robolectric as the host. It
 * launches the manifest's launcher activity, moves the clock on past the splash, starts each
 * activity the app asks for, then prints the activity, its fragments and the texts on screen and
 * saves a PNG of the screen. Run: mvn -B test -Dtest=AppStart -Ddevice=phone|tablet|tv
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Any value other than tablet or tv, including the default phone, keeps Robolectric's
        // default qualifiers.
        String device = System.getProperty("device", "phone");
        Application app = RuntimeEnvironment.getApplication();
        if (device.equals("tablet")) {
            // Qualifiers are set before any activity is built, so the launcher activity inflates
            // its resources for this profile.
            RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        } else if (device.equals("tv")) {
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
            // Qualifiers alone do not change the mode UiModeManager reports, so the television
            // mode type is also set on its shadow.
            shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        }
        // Network and stream are set before the launcher intent is resolved, so the first activity
        // already sees them while it is created.
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.playStream(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each started activity is created as Android would; the clock runs on between them.
        for (int step = 0; step < 80 && intent != null; step++) {
            // setup() creates, starts, resumes and shows the activity, so its views and receivers
            // exist before the network broadcast below.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // This is sent after setup, so receivers registered during creation get the sticky
            // broadcast, following announceNetwork's rule.
            DeviceStandIns.announceNetwork(app);
            // Cleared so that only an activity started after this one was created moves the loop
            // on.
            intent = null;
            // This allows up to 40 settles per activity, and the first started activity found ends
            // the wait. If none comes, intent stays null and the outer loop ends with this
            // activity.
            for (int tick = 0; tick < 40 && intent == null; tick++) {
                settle();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // Player web views exist once the final activity is set up, so their bridges are told
        // ready here, and the next settle runs what that posts.
        DeviceStandIns.runPlayerPages(activity.getWindow().getDecorView());
        settle();
        System.out.println("Activity: " + activity.getClass().getName());
        // Fragments are listed only for support-library activities. A plain Activity prints only
        // its name and texts.
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        }
        System.out.println("Texts on screen:");
        printTexts(activity.getWindow().getDecorView());
        // The file name carries the profile, so the phone, tablet and tv runs keep separate
        // images.
        File png = new File("target/start-" + device + ".png");
        savePng(activity.getWindow().getDecorView(), png);
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Walks each fragment's child manager depth first, adding two spaces of indent per level.
     * Fragments that are not visible are still printed, with a mark.
     */
    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            System.out.println(indent + "Fragment: " + fragment.getClass().getName()
                    + (fragment.isVisible() ? "" : " (not visible)"));
            printFragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not visited
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Subclasses of TextView such as buttons print their labels too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void savePng(View root, File file) throws Exception {
        // A view not yet measured has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ if it is missing. When it already exists, mkdirs returns false, and that
        // result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
