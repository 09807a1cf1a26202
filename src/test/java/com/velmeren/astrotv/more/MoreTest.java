/*
 * Robolectric tests for the "Mehr" section of PhoneMasterActivity. Before each test, the
 * CountryManager singleton is reset and the activity is built. The drawer is then opened and its
 * fourth entry is tapped, which shows the section's nine-row list. One test covers the first three
 * rows: a country dialog that stores Austria, a store link for rating, and the settings screen.
 * Another opens each of the six web rows, checks the URL it loads and the toolbar title, then taps
 * tel:, mailto: and https: links from a page's asset HTML. The third flips the three tracking
 * switches, checks the stored opt-outs, and reopens settings to see them shown. The helpers find
 * the shown fragment, its WebView and the title. click() empties the queue of started activities
 * first, so each test sees only the intents that its own tap started.
 */
package com.velmeren.astrotv.more;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.adjust.sdk.Adjust;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.PhoneMasterActivity;
import com.velmeren.astrotv.dialog.ChooseCountryDialogFragment;
import com.velmeren.astrotv.fragments.SettingsFragment;
import com.velmeren.astrotv.fragments.more.MoreFragment;
import com.velmeren.astrotv.fragments.more.MoreWebViewFragment;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;
import com.velmeren.astrotv.manager.CountryManager;
import com.velmeren.astrotv.util.Tracking;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.velmeren.astrotv.host.HostClock.settle;
import static com.velmeren.astrotv.host.HostClock.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: the drawer entry "Mehr", its entries, web pages and settings. */
@RunWith(HostRunner.class)
public class MoreTest {

    /**
     * Set fresh by openMore before every test and used by all the helpers.
     */
    private Application app;
    private ActivityController<PhoneMasterActivity> controller;
    private PhoneMasterActivity activity;

    @Before
    public void openMore() throws Exception {
        // Each test is a new process: the country holder made by an earlier test is gone.
        ReflectionHelpers.setStaticField(CountryManager.class, "mInstance", null);
        // The application is fetched after the reset so that the activity built below makes a new
        // CountryManager.
        app = RuntimeEnvironment.getApplication();
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.playStream(app);
        controller = Robolectric.buildActivity(PhoneMasterActivity.class).setup();
        activity = controller.get();
        // settle lets the work posted during setup run before the drawer is opened.
        settle();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // One second of frames lets the drawer finish opening before its list is tapped.
        DeviceStandIns.runFrames(activity, Duration.ofSeconds(1));
        // Position 3 of the drawer list is the entry whose screen the title check in the first
        // test reads as "Mehr".
        shadowOf((ListView) activity.findViewById(R.id.navigation_drawer_list)).performItemClick(3);
        DeviceStandIns.runFrames(activity, Duration.ofSeconds(1));
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void moreListsNineEntriesAndOpensCountryRateAndSettings() throws Exception {
        // Nine rows: three actions (country, rating, settings) and six web pages.
        assertEquals(9, list().getAdapter().getCount());
        assertEquals("Mehr", title());

        // Row 0 shows ChooseCountryDialogFragment under MoreFragment.TAG, which is why the cast
        // below holds.
        click(0);
        ChooseCountryDialogFragment countries = (ChooseCountryDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(MoreFragment.TAG);
        countries.requireDialog().findViewById(R.id.dialog_country_austria).performClick();
        settle();
        // Choosing a country dismisses the dialog, so the tag no longer finds a fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MoreFragment.TAG));
        // The choice is stored as an int in the "ASTRO_TV_SHARED_PREFERENCES" file; the default 0
        // is only the value returned if nothing was stored.
        assertEquals(CountryManager.COUNTRY_AUSTRIA, app.getSharedPreferences("ASTRO_TV_SHARED_PREFERENCES", 0)
                .getInt("SHARED_PREFERENCES_COUNTRY", 0));

        click(1);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rating row opens the store page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        click(2);
        assertTrue(shown() instanceof SettingsFragment);
        assertEquals("Einstellungen", title());
    }

    @Test
    public void webEntriesOpenTheirPagesAndHandleLinks() throws Exception {
        // The section titles follow the list order, so rows 3 to 8 pair with pages[0] to pages[5]
        // and with sections[3] to sections[8].
        String[] sections = app.getResources().getStringArray(R.array.more_sections_strings);
        int[] pages = {R.string.ContactResource, R.string.AGBResource, R.string.AGBShopResource,
                R.string.PrivacyResource, R.string.ImprintResource, R.string.AboutResource};
        for (int i = 0; i < pages.length; i++) {
            click(3 + i);
            assertTrue(shown() instanceof MoreWebViewFragment);
            // The URL the WebView loaded is the value of the page's string resource.
            assertEquals(app.getString(pages[i]), shadowOf(page()).getLastLoadedUrl());
            assertEquals(sections[3 + i], title());
            // Back pops the web page, so the list is showing again for the next click.
            activity.onBackPressed();
            settle();
        }

        // Row 3 is the contact page (ContactResource), the one searched below for tel:, mailto:
        // and https: links.
        click(3);
        String html = asset(shadowOf(page()).getLastLoadedUrl());
        WebViewClient client = shadowOf(page()).getWebViewClient();

        // A tapped tel: link asks for the call permission, then dials.
        String tel = link(html, "tel:");
        // true means the WebView does not load the link itself and the app handles it.
        assertTrue(client.shouldOverrideUrlLoading(page(), tel));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The permission is granted first, then the result callback is sent, so the activity can
        // start the call.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the link exactly as it appeared in the page.
        assertEquals(tel, call.getDataString());

        String mail = link(html, "mailto:");
        assertTrue(client.shouldOverrideUrlLoading(page(), mail));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SENDTO intent in EXTRA_INTENT.
        Intent compose = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        // The address is compared by adding "mailto:" back to the scheme-specific part of the
        // intent's data.
        assertEquals(mail, "mailto:" + compose.getData().getSchemeSpecificPart());

        String web = link(html, "https:");
        assertTrue(client.shouldOverrideUrlLoading(page(), web));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // https links open outside the app through ACTION_VIEW with the same URL.
        assertEquals(web, browser.getDataString());
    }

    @Test
    public void settingsShowStoredStatesAndStoreAndApplyChanges() throws Exception {
        click(2);
        Switch adjust = activity.findViewById(R.id.adjustSwitch);
        Switch analytics = activity.findViewById(R.id.googleAnalyticsSwitch);
        Switch remarketing = activity.findViewById(R.id.googleRemarketingSwitch);
        // Adjust's state is process-wide, so it is read first, compared with the switch, and
        // restored at the end.
        boolean adjustEnabled = Adjust.isEnabled();
        assertEquals(adjustEnabled, adjust.isChecked());
        // A checked tracking switch means no opt-out, so both Google switches start checked.
        assertTrue(analytics.isChecked());
        assertTrue(remarketing.isChecked());

        adjust.performClick();
        analytics.performClick();
        remarketing.performClick();
        // waitFor polls until Adjust reports the flipped state, instead of assuming the change
        // shows at once.
        waitFor(() -> Adjust.isEnabled() != adjustEnabled);
        assertEquals(!adjustEnabled, Adjust.isEnabled());
        // Unchecking both Google switches stores both opt-outs, and the analytics one is also
        // passed to the GoogleAnalytics instance.
        assertTrue(Tracking.getGoogleAnalyticsOptOutSetting(app));
        assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());
        assertTrue(Tracking.getGoogleConversionOptOutSettings(app));

        // Back on the settings later, the switches show what was stored.
        activity.onBackPressed();
        settle();
        // The settings fragment is built again, so its switches must be read back from what was
        // stored.
        click(2);
        adjust = activity.findViewById(R.id.adjustSwitch);
        assertEquals(!adjustEnabled, adjust.isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.googleAnalyticsSwitch)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.googleRemarketingSwitch)).isChecked());

        adjust.performClick(); // Adjust lives for the whole process: leave it as found
        // The test waits until Adjust is back to its first state before it ends.
        waitFor(() -> Adjust.isEnabled() == adjustEnabled);
    }

    /**
     * The fragment now in R.id.container: the list, a web page or the settings.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private ListView list() {
        return activity.findViewById(R.id.more_listview);
    }

    private WebView page() {
        // A web fragment's root view is its WebView.
        return (WebView) shown().requireView();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_astro_text)).getText().toString();
    }

    private void click(int position) throws InterruptedException {
        // Draining the queue here makes the next getNextStartedActivity return an intent from this
        // click.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what this click starts counts
        }
        shadowOf(list()).performItemClick(position);
        settle();
    }

    /** The page the web view loaded, read from the app's assets. */
    private String asset(String url) throws Exception {
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String link(String html, String scheme) {
        // Captures the first href value that starts with the scheme, up to the closing quote;
        // Pattern.quote keeps the scheme literal.
        Matcher matcher = Pattern.compile("href=\"(" + Pattern.quote(scheme) + "[^\"]*)\"").matcher(html);
        // The test fails with a named message if the page has no link of that scheme.
        assertTrue(scheme + " link on the page", matcher.find());
        return matcher.group(1);
    }

}
