/*
 * Shows a bottom sheet with a hidden photo's name, file size, resolution and date. onCreate reads
 * the PrivatePhotoModel from the fragment arguments and dismisses the sheet if there is none.
 * onCreateView inflates the layout, and onViewCreated fills its views from the stored model. The
 * sheet also closes itself whenever it stops.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.privac.tools.applock.R
import java.text.SimpleDateFormat
import java.util.Locale

class PhotoInfoDialog : BottomSheetDialogFragment() {
    private var photoModel: PrivatePhotoModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onViewCreated depends on this field being set here.
        photoModel = FragmentArgs.getParcelableArg(this)
        if (photoModel == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_photo_information, container, false)
    }

    /**
     * Dismissing on stop keeps the sheet from showing again when the screen returns; any Exception
     * or OutOfMemoryError thrown by the dismissal is swallowed.
     */
    override fun onStop() {
        super.onStop()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = photoModel!!
        requireView().findViewById<TextView>(R.id.tv_title).text = model.displayName
        // formatShortFileSize turns the byte count into a short rounded size with a unit, which
        // the format string then wraps.
        requireView().findViewById<TextView>(R.id.tv_file_size).text =
            getString(R.string.format_file_size,
                Formatter.formatShortFileSize(context, model.fileSize)
            )
        // Width and height are joined with " x ", so 1920 and 1080 become "1920 x 1080" before
        // insertion.
        requireView().findViewById<TextView>(R.id.tv_resolution).text =
                getString(
                    R.string.format_resolution,
                    model.width.toString() + " x " + model.height
                )

        // The pattern gives a two-digit day, month, four-digit year and 24-hour time, in the
        // device's default locale.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        requireView().findViewById<TextView>(R.id.tv_date).text =
            getString(R.string.format_date_token, simpleDateFormat.format(model.dateToken))
        requireView().findViewById<ImageView>(R.id.img).setImageResource(R.drawable.ic_photo)
    }

}
