/*
 * Hosts the onboarding flow full-screen. It shows GuideTutorialFragment and, until
 * App.instance.isPrivacy is true, opens PrivacyPolicyDialog above it. Back presses are ignored, so
 * the guide cannot be left partway through.
 */
package com.evbebex.applock.ui.guide

import android.os.Bundle
import android.view.WindowManager
import com.evbebex.applock.App
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.ContainerActivity

class GuideActivity : ContainerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        replaceFragment(FragmentArgs.newInstance(GuideTutorialFragment::class.java))
        if (!App.instance.isPrivacy)
            FragmentArgs.showDialogFragment(PrivacyPolicyDialog::class.java,supportFragmentManager)
    }

    override fun onBackPressed() {
        //disabled
    }
}
