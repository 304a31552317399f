/*
 * Shows a bottom sheet with the details of one private video taken from the fragment arguments:
 * its name, file size, resolution, date and a fixed video icon. onCreate reads the model and
 * dismisses the sheet when none was passed, and onViewCreated then fills each text view from that
 * model. onStop dismisses the sheet every time, so it does not outlive a trip to the background.
 */
package com.evbebex.applock.ui.hidephoto.preview.video

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import com.privac.tools.applock.R
import java.text.SimpleDateFormat
import java.util.Locale

class PhotoInfoDialogFragment : BottomSheetDialogFragment() {

    /**
     * Read from the arguments in onCreate; a null value makes the sheet dismiss itself.
     */
    private var videoModel: PrivateVideoModel?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoModel = FragmentArgs.getParcelableArg<PrivateVideoModel>(this)
        // The state-loss variant avoids the exception plain dismiss throws once the host's state
        // has been saved.
        if (videoModel==null)dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_photo_information, container, false)
    }
    override fun onStop() {
        super.onStop()
        try {
            // Any exception or OutOfMemoryError raised while dismissing here is swallowed, so
            // stopping never crashes.
            dismissAllowingStateLoss()
        }catch (e:Exception){
        }catch (e:OutOfMemoryError){}
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(
            R.id.tv_title).text = videoModel!!.displayName
        requireView().findViewById<TextView>(
            R.id.tv_file_size).text = getString(R.string.format_file_size,
            Formatter.formatShortFileSize(context, videoModel!!.fileSize)
        )
        requireView().findViewById<TextView>(
            R.id.tv_resolution
        ).text = getString(R.string.format_resolution, videoModel!!.resolution)

        // dateToken is printed as day-month-year with 24-hour time and seconds, using the device's
        // default locale.
        requireView().findViewById<TextView>(R.id.tv_date).text=
            getString(R.string.format_date_token,
                SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
        .format(videoModel!!.dateToken))

        // Always the generic video drawable, not a thumbnail of the file.
        requireView().findViewById<ImageView>(R.id.img).setImageResource(R.drawable.ic_video)

    }

}
