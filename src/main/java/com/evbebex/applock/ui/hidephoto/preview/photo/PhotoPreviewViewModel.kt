/*
 * Supplies the delete, restore and open actions for a hidden photo preview. Delete and restore
 * each run their use case on a one-item list. Each maps the Resource result to a Boolean that is
 * true only for Success carrying true. Each keeps its latest LiveData so that a repeat call can
 * detach the owner from the earlier one. openFile asks BrowserUtils for a viewer intent on the
 * photo's newPath and launches it.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.evbebex.applock.data.json.map
import com.evbebex.applock.event.Resource
import com.evbebex.applock.shared.domain.factory.DeletePhotosUseCase
import com.evbebex.applock.shared.domain.factory.MediaRepository
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import com.evbebex.commonutil.BrowserUtils
import java.io.File
import javax.inject.Inject

class PhotoPreviewViewModel @Inject constructor(
    application: Application,
    private val repository: DeletePhotosUseCase,
    private val mediaRepository: MediaRepository
) : AndroidViewModel(application) {

    private var deleteResult: LiveData<Boolean>? = null
    fun observeDelete(owner: LifecycleOwner, model: PrivatePhotoModel): LiveData<Boolean> {
        // Removing the owner's observers from the previous request keeps a stale result from
        // reaching the screen after a new delete starts.
        deleteResult?.removeObservers(owner)
        deleteResult = repository.executeLive(listOf(model)).map { res ->
            res is Resource.Success && res.data
        }
        return deleteResult!!
    }

    private var restoreResult: LiveData<Boolean>? = null
    fun observeRestore(owner: LifecycleOwner, model: PrivatePhotoModel): LiveData<Boolean> {
        // Same detach-then-replace step as delete, so only the newest restore result is observed.
        restoreResult?.removeObservers(owner)
        restoreResult = mediaRepository.executeLive(listOf(model)).map { res ->
            res is Resource.Success && res.data
        }
        return restoreResult!!
    }


    fun openFile(context: Context, model: PrivatePhotoModel) {
        try {
            val intent = BrowserUtils.getOpenFileIntent(model.displayName!!, File(model.newPath))
            if (intent != null) {
                // Assigning flags replaces any flags already on the intent, leaving only the read
                // grant for the receiving app.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            // Launch failures, such as no app handling the file type, fall into the empty catch
            // blocks and are ignored.
            context.startActivity(intent)
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

}
