/*
 * Shows captured intruder photos in a grid grouped under date headers and lets the user clear them
 * all. The view model's intruder list is mapped into a flat list with a header before each run of
 * same-day entries, and that list feeds the adapter. The grid's span lookup reads the adapter's
 * items to make headers wider. onViewCreated creates the adapter before onActivityCreated
 * subscribes to the data, and the observer relies on that order.
 */
package com.evbebex.applock.ui.intruder

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbebex.applock.data.json.map
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_intr_list.*
import java.text.SimpleDateFormat
import java.util.Locale

class IntruderListFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_intr_list
    private lateinit var viewModel: IntruderViewModel
    private lateinit var adapter: IntruderAdapter

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Confirming clears every intruder through the view model and then finishes the host activity.
     */
    private fun showClearAllDialog() {
        MaterialAlertDialogBuilder(context!!).run {
            setMessage(R.string.clear_all_intruders_photo)
            setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
            setPositiveButton(android.R.string.ok) { _, _ ->
                viewModel.clearIntruders()
                finishHostActivity()
            }
            show()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory).get(IntruderViewModel::class.java)
        viewModel.intruders
            .map { intruders ->
                val items: MutableList<Any> = ArrayList()
                // Headers mark only changes between consecutive items, so grouping follows the
                // list's order: two photos from one day and one from the next give header, photo,
                // photo, header, photo.
                var lastHeader: String? = null
                for (item in intruders) {
                    // Time of day is dropped, so all photos from one calendar day produce the same
                    // key.
                    val data = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(item.date)
                    if (lastHeader != data) {
                        items.add(DateHeader(data))
                        lastHeader = data
                    }
                    items.add(item)
                }
                items
            }
            .observe(this@IntruderListFragment, Observer { classifyItems ->
                adapter.items = classifyItems
            })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val host = hostActivity!!
        host.setSupportActionBar(toolbar)
        val ac = host.supportActionBar!!

        ac.setDisplayHomeAsUpEnabled(true)




        adapter = IntruderAdapter()
        recycler_view.apply {
            adapter = this@IntruderListFragment.adapter
            (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (this@IntruderListFragment.adapter.items!![position] is DateHeader) {
                    3
                } else {
                    1
                }
            }
        }

        adapter.clickListener = { item ->
            IntrDetailActivity.start(context!!, item)
        }

        btn_clean.setDebounceClickListener {
            // itemCount includes headers, but a header is only added ahead of a photo, so any
            // nonzero count means at least one intruder exists.
            if (adapter.itemCount > 0) showClearAllDialog() else Toast.makeText(context, getString(R.string.no_intruder_found), Toast.LENGTH_SHORT).show()
        }


    }




    override fun onDestroyView() {
        super.onDestroyView()
    }


}
