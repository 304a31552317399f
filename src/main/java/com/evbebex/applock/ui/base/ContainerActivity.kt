/*
 * Hosts one fragment at a time in R.id.container, adding or replacing it with immediate commits
 * that tolerate state loss.
 */
package com.evbebex.applock.ui.base

import android.os.Bundle
import com.privac.tools.applock.R

abstract class ContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
    }

    protected fun addFragment(fragment: BaseFragment?) {
        if (fragment == null) {
            return
        }
        // A fragment already registered under the same tag blocks a second add.
        if (supportFragmentManager.findFragmentByTag(fragment.fragmentTag) != null) {
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.container, fragment, fragment.fragmentTag)
        // Commits synchronously and does not throw if the activity state was already saved.
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    protected fun replaceFragment(fragment: BaseFragment?) {
        if (fragment == null) {
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Unlike addFragment, replaces whatever is in the container with no duplicate check.
        fragmentTransaction.replace(R.id.container, fragment, fragment.fragmentTag)
        fragmentTransaction.commitNowAllowingStateLoss()
    }

}
