/*
 * Shows one page, given by URL and title, in a WebView and keeps the host toolbar in step with it.
 * newInstance stores both values in the arguments. onCreateView loads the URL, keeps the title for
 * onResume to put in the toolbar, and installs a client that hands phone and mail links, and web
 * links when not on TV, to Utility. The title is shown while the fragment is resumed and hidden on
 * pause. goDown and goUp move the page in fixed steps, tracked in a field rather than read back
 * from the view.
 */
package com.velmeren.astrotv.fragments.more;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.javascriptInterface.WebAppInterface;
import com.velmeren.astrotv.util.Tracking;

/**
 * Wrapper class for the webview where content is loaded.
 */
public class MoreWebViewFragment extends BaseFragment {

    public static final String TAG = "MoreWebViewFragment";

    private static final String EXTRA_RESOURCE_URI = "MORE_HTML_URI";
    private static final String EXTRA_TITEL = "MORE_TITEL";

    private View mRootView;
    private WebView mWebView;
    private String mTitle;
    /**
     * Scroll offset in view pixels, kept by goDown and goUp and reset to 0 whenever the view is
     * created.
     */
    private int position;
    /**
     * Step size in pixels for each goDown or goUp call.
     */
    private final int positionInc = 600;

    public static MoreWebViewFragment newInstance(String resource, String title) {
        MoreWebViewFragment moreWebViewFragment = new MoreWebViewFragment();

        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_RESOURCE_URI, resource);
        arguments.putString(EXTRA_TITEL, title);

        moreWebViewFragment.setArguments(arguments);
        return moreWebViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Utility.isTvDevice(getActivity())) {
            mRootView = inflater.inflate(R.layout.fragment_more_webview_tv, container, false);
        } else {
            mRootView = inflater.inflate(R.layout.fragment_more_webview, container, false);
        }

        mWebView = (WebView) mRootView.findViewById(R.id.more_webview);
        // Starts each new view at the top so that position and the actual scroll agree.
        mWebView.scrollTo(0, 0);
        position = 0;

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri resourceUri = Uri.parse(url);
                String scheme = resourceUri.getScheme();
                if ("tel".equalsIgnoreCase(scheme)) {
                    // Skips the four characters of "tel:" to leave the number, so "tel:123" gives
                    // "123".
                    String phoneNumber = resourceUri.toString().substring(4);
                    Utility.startPhoneIntent(getActivity(), phoneNumber);
                    return true;
                } else if ("mailto".equalsIgnoreCase(scheme)) {
                    String email = resourceUri.toString().substring(7);
                    Tracking.trackDidComposeEmail(email);
                    Utility.writeEmailIntent(getActivity(), email);
                    return true;
                } else if (!Utility.isTvDevice(getActivity())
                        && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                    // On TV devices web links are not handed off, so they load inside this
                    // WebView.
                    Utility.openWebsiteIntent(getActivity(), resourceUri);
                    return true;
                }

                // Returning false lets the WebView load any other URL itself.
                return false;
            }
        });

        String resourceUri = getArguments() != null ? getArguments().getString(EXTRA_RESOURCE_URI) : null;

        if (getArguments() != null && resourceUri != null) {
            // Every "http:" in the string becomes "https:", so web pages load over HTTPS, while
            // asset file URLs contain no "http:" and stay unchanged.
            resourceUri = resourceUri.replace("http:", "https:");
            mWebView.loadUrl(resourceUri);
            // The title is read only when a URL is present; without one, mTitle stays null.
            mTitle = getArguments().getString(EXTRA_TITEL);
        }

        // JavaScript runs only on non-TV devices, but the "Android" interface is added on both.
        mWebView.getSettings().setJavaScriptEnabled(!Utility.isTvDevice(getActivity()));
        mWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");

        setUpBar();

        return mRootView;
    }

    public void setUpBar() {
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            Toolbar actionBar =  ((BaseNavigationDrawerActivity) requireActivity()).getToolbar();
            actionBar.setNavigationIcon(R.drawable.ic_chevron_left_white_36dp);
            // The back listener is installed only while the fragment is attached to its activity.
            if(isAdded()) {
                actionBar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            ((BaseNavigationDrawerActivity) requireActivity()).showToolbarTitle(true);
            ((BaseNavigationDrawerActivity) requireActivity()).setToolbarTitle(mTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the title on leaving, so the next screen starts without it unless that screen
        // turns it on again.
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            ((BaseNavigationDrawerActivity) requireActivity()).showToolbarTitle(false);
        }
    }


    /**
     * Steps 600 px down, clamped to the content height in view pixels (CSS pixels times the
     * scale), e.g. height 1000 at scale 1 gives 0 → 600 → 1000 → 1000. Only this method and goUp
     * change position, not touch scrolling.
     */
    public void goDown() {
        position += positionInc;
        int contentHeight = (int) (mWebView.getContentHeight() * mWebView.getScale());
        if (position > contentHeight) position = contentHeight;
        mWebView.scrollTo(0, position);
    }

    /**
     * Steps 600 px up and stops at 0, so a position of 1000 goes to 400, then 0, then stays at 0.
     */
    public void goUp() {
        position -= positionInc;
        if (position < 0) position = 0;
        mWebView.scrollTo(0, position);
    }
}
