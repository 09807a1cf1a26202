/*
 * Shows the "More" screen, opening a MoreFragment in the shared base layout on first creation, and
 * routes D-pad key releases to its fragments. A MoreWebViewFragment is checked first, so when it
 * is present it gets the up and down keys; otherwise the MoreFragment handles left and right.
 */
package com.velmeren.astrotv.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.velmeren.astrotv.R
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseActivity
import com.velmeren.astrotv.fragments.more.MoreFragment
import com.velmeren.astrotv.fragments.more.MoreWebViewFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class AboutActivity : Hilt_AboutActivity() {
    companion object {
        const val TAG = "AboutActivity"

        fun newIntent(context: Context): Intent = Intent(context, AboutActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, MoreFragment.newInstance(), MoreFragment.TAG)
                .commit()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(MoreWebViewFragment.TAG)
        // Only key releases (ACTION_UP) are handled; key presses and every other case fall through
        // to the default dispatch.
        if (fragment is MoreWebViewFragment && event != null && event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                fragment.goUp()
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                fragment.goDown()
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Center returns false without calling super, so the release is reported as
                // unhandled and not passed on to the views.
                return false
            }

            // Up and down still reach super after scrolling, so focused views also receive the
            // release.
            return super.dispatchKeyEvent(event)
        }
        val f = supportFragmentManager.findFragmentByTag(MoreFragment.TAG)
        if (f is MoreFragment && event != null && event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                f.selectItem()
                return true
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left acts as back; both this branch and the right-key branch consume the event.
                onBackPressed()
                return true
            }
            return super.dispatchKeyEvent(event)
        }

        return super.dispatchKeyEvent(event)
    }
}
