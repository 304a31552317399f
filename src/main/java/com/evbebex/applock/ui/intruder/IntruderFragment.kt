/*
 * Shows the captured intruder records as a grid grouped under day headers, with a switch for the
 * intruder alert and a button that deletes all records. IntruderViewModel supplies both the record
 * list and the alert state. The list passes through IntruderDateGrouper into IntruderAdapter, and
 * the fragment swaps between an empty-state layout and the grid. The adapter is created in
 * onViewCreated, and the observers are attached in onActivityCreated, which runs later, so the
 * first emission always finds an adapter. Turning the alert on needs the camera permission;
 * onRequestPermissionsResult finishes that path by enabling the alert or showing a snackbar.
 */
package com.evbebex.applock.ui.intruder

import android.Manifest
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.ObjectsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.data.json.map
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.PermissionUtils
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class IntruderFragment  : BaseFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    override fun getLayoutId(): Int {
        return R.layout.fragment_intr_main
    }

    private lateinit var viewModel: IntruderViewModel
    private lateinit var adapter: IntruderAdapter

    /**
     * onRequestPermissionsResult matches on this value to pick out the camera request from any
     * other request routed to this fragment.
     */
    private val cameraRequestCode = 21

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this,factory).get(IntruderViewModel::class.java)

        // Opening this list clears the count of newly captured intruders.
        viewModel.resetNewIntruderCount()

        viewModel.intruders.map(IntruderDateGrouper).observe(this, Observer {
            adapter.items=it
            // The grouper adds a header only in front of an intruder, so an empty grouped list
            // means there are no intruders at all.
            if(it.isEmpty()){
                view!!.findViewById<LinearLayout>(R.id.ly_empty).visibility=View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recycler_view).visibility=View.GONE
            }else{
                view!!.findViewById<LinearLayout>(R.id.ly_empty).visibility=View.GONE
                view!!.findViewById<RecyclerView>(R.id.recycler_view).visibility=View.VISIBLE
            }
        }
    )

        viewModel.getIntruderAlertLive().observe(this, Observer {
            // The switch only mirrors the stored state; taps are handled by the ly_switch frame,
            // which changes the ViewModel, and this observer then updates the switch.
            val switch =  requireView().findViewById<SwitchCompat>(R.id.switch_compate)
            switch.isChecked = it
        })
    }

    /**
     * The negative button is looked up after show() because the dialog's buttons only exist once
     * it is shown.
     */
    private fun showDeleteDialog() {
        MaterialAlertDialogBuilder(context!!)
            .setMessage(R.string.intruder_photo_delete_tips)
            .setNegativeButton(android.R.string.cancel, DialogCancelListener)
            .setPositiveButton(R.string.delete
            ) { di, _ ->
                viewModel.clearIntruders()
                di.cancel()

            }
            .show()
            .getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(Color.GRAY)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraRequestCode) {
            if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
                viewModel.isIntruderAlertEnabled = true
            } else {
                // After a denial, true means the user can still be asked, so OK asks again; false
                // means the system prompt is suppressed, so OK opens the app's settings page
                // instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Snackbar.make(
                        requireView().findViewById<CoordinatorLayout>(R.id.root_view),
                        R.string.intruder_permission_tips,
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction(android.R.string.ok) { requestCameraPermission() }
                        .show()
                } else {
                    Snackbar.make(
                        requireView().findViewById<CoordinatorLayout>(R.id.root_view),
                        R.string.intruder_permission_tips,
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction(android.R.string.ok, PermissionRequestListener)
                        .show()
                }
            }
        }
    }

    private fun requestCameraPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val activity = hostActivity!!
        activity.setSupportActionBar(view.findViewById(R.id.toolbar))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)


        adapter = IntruderAdapter()
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter

        val fab=view.findViewById<FloatingActionButton>(R.id.btn_fab)

        fab.setDebounceClickListener {
            // itemCount includes date headers, but headers never appear without an intruder, so
            // any count above zero means something can be deleted.
            if(adapter.itemCount>0){
                showDeleteDialog()
            }


            else{
                Toast.makeText(context,resources.getString(R.string.no_intruder_found), Toast.LENGTH_SHORT).show()
            }
        }


        // Date headers take the full row of the grid
        val lm = recyclerView.layoutManager as GridLayoutManager
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, for the list [header, A, B], position 0 spans two columns and A and B
            // share the next row.
            override fun getSpanSize(position: Int) = if (adapter.getItem(position) is DateHeader) 2 else 1
        }

        val lyswitch=view.findViewById<FrameLayout>(R.id.ly_switch)

        lyswitch.setDebounceClickListener {
            // Turning the alert off needs no permission, but turning it on first checks for the
            // camera permission and otherwise asks for it. The actual switch change happens in
            // onRequestPermissionsResult.
            when(viewModel.isIntruderAlertEnabled){
                true->{

                    viewModel.isIntruderAlertEnabled = false
                }

                else->{
                    if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
                        viewModel.isIntruderAlertEnabled = true
                    } else {
                        requestCameraPermission()
                    }
                }

            }
        }

        view.findViewById<ImageView>(R.id.btn_setting).setDebounceClickListener {
            // Throws if the fragment is no longer attached, because fragmentManager is null then.
            FragmentArgs.showDialogFragment(IntruderCountDialog::class.java, fragmentManager!!)
        }


       adapter.clickListener = { intruder ->
            IntrDetailActivity.start(context!!, intruder)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * It holds no state, so one shared instance serves every dialog.
     */
    private object DialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.cancel()
        }
    }

    private object PermissionRequestListener : View.OnClickListener {
        override fun onClick(v: View) {
            // This handles the case where the user chose not to be asked again, so they can grant
            // the camera permission by hand.
            PermissionUtils.openAppDetailsSettings()
        }
    }

    // Puts a date header in front of each run of intruders from the same day
    private object IntruderDateGrouper : Function1<List<Intruder>, List<Any>> {
        /**
         * For input A and B taken on the same day and C taken the next day, the output is
         * [header(day1), A, B, header(day2), C]. Records are compared by their formatted day
         * string, so different times on the same day share one header. Only neighbouring records
         * merge, so the input must already be ordered by date, or a day can get two headers. Empty
         * input gives an empty list.
         */
        override fun invoke(intruders: List<Intruder>): List<Any> {
            val list = ArrayList<Any>()
            var lastDate: String? = null
            intruders.forEach { intruder ->
                val date = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(intruder.date)
                if (!ObjectsCompat.equals(lastDate, date)) {
                    lastDate = date
                    list.add(DateHeader(date))
                }
                list.add(intruder)
            }
            return list
        }
    }
}
