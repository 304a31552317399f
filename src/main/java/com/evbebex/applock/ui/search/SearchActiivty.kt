/*
 * Hosts SearchFragment, copying the package list and the key code from its intent into the
 * fragment's arguments. start passes a key code and launches normally, while startForResult sends
 * no key code and waits for a result under REQUEST_CODE_SEARCH.
 */
package com.evbebex.applock.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.base.ContainerActivity

class SearchActiivty : ContainerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = Bundle()
        // This is null when the extra is missing, and the fragment then loads nothing.
        bundle.putStringArrayList(EXTRA_APP_MODELS, intent.getStringArrayListExtra(EXTRA_APP_MODELS))
        // A missing key code becomes 0, which is what launches from startForResult deliver.
        bundle.putInt(EXTRA_KEY_CODE, intent.getIntExtra(EXTRA_KEY_CODE, 0))
        replaceFragment(FragmentArgs.newInstanceWithBundle(SearchFragment::class.java, bundle))
    }


    companion object {

        const val EXTRA_APP_MODELS = "KEY_APP_MODELS"
        const val EXTRA_KEY_CODE = "key_code"

        const val REQUEST_CODE_SEARCH = 19

        fun start(activity: Activity, models: List<String>, keyCode: Int) {
            val reason = Intent(activity, SearchActiivty::class.java)
            // The list is copied into an ArrayList, the type the activity reads back with
            // getStringArrayListExtra.
            reason.putExtra(EXTRA_APP_MODELS, ArrayList(models))
            reason.putExtra(EXTRA_KEY_CODE, keyCode)
            activity.startActivity(reason)
        }

        fun startForResult(fragment: Fragment, models: List<String>) {
            val reason = Intent(fragment.context, SearchActiivty::class.java)
            reason.putExtra(EXTRA_APP_MODELS, ArrayList(models))
            fragment.startActivityForResult(reason, REQUEST_CODE_SEARCH)
        }
    }
}
