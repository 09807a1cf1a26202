package com.velmeren.astrotv.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmeren.astrotv.R
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseActivity
import com.velmeren.astrotv.fragments.AstroTVMenuFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The start screen on TV devices: the menu with live TV and about.
 */
@AndroidEntryPoint(BaseActivity::class)
class TVMasterActivity : Hilt_TVMasterActivity() {
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, TVMasterActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // Only on first creation; after recreation the fragment manager restores the menu itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mainContainer, AstroTVMenuFragment.getNewInstance(), AstroTVMenuFragment.TAG)
                .commit()
        }
    }
}
