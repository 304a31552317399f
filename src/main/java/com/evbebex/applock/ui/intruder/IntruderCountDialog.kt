/*
 * A dialog for choosing the failure count stored by IntruderViewModel, from 1, 2, 3 or 5. The view
 * model comes from the injected factory in onCreate, before onCreateDialog reads it.
 * onCreateDialog maps the current count to a radio index. A tap maps the index back, saves it and
 * dismisses.
 */
package com.evbebex.applock.ui.intruder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.ui.base.BaseDaggerDialogFragment
import com.privac.tools.applock.R
import javax.inject.Inject

class IntruderCountDialog : BaseDaggerDialogFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    private lateinit var viewModel: IntruderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory).get(IntruderViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val failureCount = viewModel.failureCount
        // Count to index: 1→0, 2→1, 3→2, and any other value, such as 5 or 0, selects the last "5
        // times" entry.
        val selected = when (failureCount) {
            1 -> 0
            2 -> 1
            3 -> 2
            else -> 3
        }
        return MaterialAlertDialogBuilder(context!!)
            .setTitle(R.string.capture_intruder_dialog_title)
            .setSingleChoiceItems(
                arrayOf(
                    getString(R.string._1_time),
                    getString(R.string._2_times),
                    getString(R.string._3_times),
                    getString(R.string._5_times)
                ), selected,
                DialogInterface.OnClickListener { _, which ->
                    val i = when (which) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        else -> 5
                    }
                    // Index back to count: 0→1, 1→2, 2→3, 3→5, so tapping the third item stores 3.
                    viewModel.setFailureCount(i)
                    // Allows dismissal even after the fragment's state has been saved.
                    dismissAllowingStateLoss()
                }
            )
            .create()
    }

    /**
     * The dialog body comes from onCreateDialog, so no layout resource is returned.
     */
    override fun getLayoutId() = -1

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
