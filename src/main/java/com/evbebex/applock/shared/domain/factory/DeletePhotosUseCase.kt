/*
 * Deletes hidden photos: each private copy at newPath is removed first, then all rows go in one
 * DAO call; true only when no step throws.
 */
package com.evbebex.applock.shared.domain.factory

import com.evbebex.applock.config.utils.FileHelper
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.hidephoto.PrivatePhotoModel
import javax.inject.Inject

class DeletePhotosUseCase @Inject constructor(private val hidePhotoDao: PrivatePhotoDao) :
        UseCase<List<PrivatePhotoModel>, Boolean>() {
    override fun compute(photos: List<PrivatePhotoModel>): Boolean {
        try {
            for (photo in photos) {
                FileHelper.deleteFile(photo.newPath)
            }
            hidePhotoDao.deletePhotoList(photos)
        } catch (exception: Exception) {
            return false
        }
        return true
    }
}
