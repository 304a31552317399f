/*
 * Shows one captured intruder record: its photo, the icon of the app it tried to open, and the
 * capture time. The record arrives as a parcelable fragment argument read in onCreate. That
 * argument is therefore set before onViewCreated hands the photo path and app info to Glide.
 */
package com.evbebex.applock.ui.intruder

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.shared.model.intruder.Intruder
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.fragment_int_photo.*
import java.text.SimpleDateFormat
import java.util.Locale

class IntruderPhotoFragment : Fragment() {

    private lateinit var intruder: Intruder

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The !! makes a missing argument fail at creation rather than later, when the view loads
        // images.
        intruder = FragmentArgs.getParcelableArg<Intruder>(this)!!

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return container?.inflate2(R.layout.fragment_int_photo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(intruder.photoFilePath).into(img_intruder)
        try {
            val packageManager = context!!.packageManager
            // getApplicationInfo throws NameNotFoundException if the package is no longer
            // installed. In that case the icon view is left unloaded and only the stack trace is
            // printed.
            Glide.with(this).load(packageManager.getApplicationInfo(intruder.packageName, PackageManager.GET_META_DATA))
                    .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                    .into(app_icon)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Formats as month/day/year with 24-hour hours and minutes, using the device's default
        // locale.
        tv_time.text =
                SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(intruder.date)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
