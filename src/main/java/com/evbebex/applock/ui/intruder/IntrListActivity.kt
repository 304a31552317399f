/*
 * Hosts IntruderListFragment in a container activity: start launches it with a plain intent and no
 * extras, and onCreate installs a fresh list fragment each time it runs.
 */
package com.evbebex.applock.ui.intruder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.ContainerActivity

class IntrListActivity : ContainerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(FragmentArgs.newInstance(IntruderListFragment::class.java))
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, IntrListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
