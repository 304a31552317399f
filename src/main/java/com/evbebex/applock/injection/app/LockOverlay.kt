package com.evbebex.applock.injection.app

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.evbebex.applock.shared.model.intruder.Intruder
import java.io.File

/**
 * A 1x1 view over the lock screen that takes a front-camera photo of the intruder and reports it.
 * show() adds the preview view and opens the front camera; captureAndDismiss() takes the picture,
 * saves the JPEG under filesDir/intruder, reports Intruder(message, date, path) and removes the
 * view.
 */
class LockOverlay(context: Context, rootView: ViewGroup) : OverlayWindow(context, rootView), SurfaceHolder.Callback {

    private var onIntruder: ((Intruder?) -> Unit)? = null
    private var message: String? = null
    private var camera: Camera? = null
    private val cameraInfo = Camera.CameraInfo()

    fun setOnIntruder(listener: (Intruder?) -> Unit) {
        onIntruder = listener
    }

    fun setMessage(message: String) {
        this.message = message
    }

    override fun show() {
        if (shown) return
        val preview = SurfaceView(context!!)
        preview.holder.addCallback(this)
        view = preview
        super.show()
        camera = openFrontCamera()
    }

    /** Takes the picture; the overlay removes itself once the photo is saved or taking it fails. */
    fun captureAndDismiss() {
        val cam = camera
        if (cam == null) {
            dismiss()
            return
        }
        try {
            cam.takePicture(null, null, Camera.PictureCallback { data, _ -> onPicture(data) })
        } catch (e: Exception) {
            dismiss()
        }
    }

    override fun dismiss() {
        releaseCamera()
        super.dismiss()
    }

    private fun onPicture(data: ByteArray?) {
        var intruder: Intruder? = null
        try {
            val dir = File(context!!.filesDir, PHOTO_DIR)
            dir.mkdirs()
            val date = System.currentTimeMillis()
            val file = File(dir, "IMG_$date.jpg")
            file.writeBytes(data ?: ByteArray(0))
            intruder = Intruder(message, date, file.absolutePath)
        } catch (e: Exception) {
        }
        dismiss()
        onIntruder?.invoke(intruder)
    }

    private fun openFrontCamera(): Camera? {
        try {
            for (id in 0 until Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(id, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    val cam = Camera.open(id)
                    // The lock screen is portrait: turn the JPEG upright.
                    if (isPortrait()) {
                        try {
                            cam.parameters = cam.parameters.apply { setRotation(cameraInfo.orientation) }
                        } catch (ignored: Exception) {
                        }
                    }
                    return cam
                }
            }
        } catch (e: Exception) {
            // No permission, or the camera is in use.
        }
        return null
    }

    private fun releaseCamera() {
        val cam = camera ?: return
        camera = null
        try {
            cam.stopPreview()
            cam.release()
        } catch (ignored: Exception) {
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (ignored: Exception) {
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    companion object {
        private const val PHOTO_DIR = "intruder"
    }
}
