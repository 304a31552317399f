/*
 * Pages through intruder photos one at a time and deletes the one shown after the user confirms.
 * Each page is an IntruderPhotoFragment built from one Intruder. onCreate reads the Intruder the
 * screen was opened with. After the first list load the pager jumps to it, and it is then dropped.
 * When the list becomes empty, for example after the last photo is deleted, the host activity is
 * finished.
 */
package com.evbebex.applock.ui.intruder

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.ui.base.BaseFragment
import com.privac.tools.applock.R
import javax.inject.Inject

class IntruderPagerFragment  : BaseFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory


    override fun getLayoutId(): Int {
        return R.layout.fragment_intr_pager


    }


    private lateinit var viewModel: IntruderViewModel
    private lateinit var adapter: IntruderPagerAdapter
    /**
     * Non-null only from onCreate until the first non-empty list arrives.
     */
    private var selectedIntruder: Intruder? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory).get(IntruderViewModel::class.java)
        viewModel.intruders.observe(this, Observer { intruders ->
            if (intruders.isEmpty()) {
                finishHostActivity()
            } else {
                adapter.intruders = intruders

                // Show the intruder this screen was opened with, only on the first load
                var pos = intruders.indexOf(selectedIntruder)
                // It is cleared on every load, so a later emission, such as the one after a
                // delete, cannot pull the pager back to the opening record.
                selectedIntruder = null
                if (pos>= 0)  view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = pos

            }
        })
    }


    private fun showDeleteDialog(t: Intruder?) {
        // getIntruder returns null when the pager has no page at the current position; in that
        // case no dialog is shown.
        t?:return
        MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.delete_intruder_photo)
                .setNegativeButton(android.R.string.cancel, DeleteCancelListener)
                .setPositiveButton(android.R.string.yes
                ) { _, _ -> viewModel.deleteIntruder(t) }
                .show()
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.GRAY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedIntruder = FragmentArgs.getParcelableArg<Intruder>(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = hostActivity!!
        activity.setSupportActionBar(view.findViewById(R.id.toolbar))
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        adapter = IntruderPagerAdapter(childFragmentManager)

        val pager = view.findViewById<ViewPager>(R.id.viewpager)
        pager.adapter = adapter

        view.findViewById<ImageView>(R.id.img_clean).setOnClickListener {
            val intruder = adapter.getIntruder(pager.currentItem)
            showDeleteDialog(intruder)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object DeleteCancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.cancel()
        }
    }

    class IntruderPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        var intruders: List<Intruder>? = null
            set(value) {
                field = value
                // Every assignment rebuilds the pages, and together with POSITION_NONE this drops
                // pages that show stale records.
                notifyDataSetChanged()
            }

        override fun getCount(): Int { return if (intruders == null) 0 else intruders!!.size }

        /**
         * The pager only asks for positions below getCount, which is 0 while intruders is null, so
         * the non-null assertion holds.
         */
        override fun getItem(position: Int): Fragment { return FragmentArgs.newInstanceWithParcelable(IntruderPhotoFragment::class.java, intruders!![position])
        }

        fun getIntruder(pos: Int): Intruder? { return if (intruders != null && intruders!!.size > pos) intruders!![pos] else null }

        /**
         * This marks every existing page as gone on each change, so after a delete the pages are
         * rebuilt from the new list instead of keeping fragments at shifted positions.
         */
        override fun getItemPosition(`object`: Any) = POSITION_NONE
    }
}
