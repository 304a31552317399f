/*
 * Deletes hidden videos: each private file at newPath is removed, then all rows go in one DAO
 * call; true only when nothing throws.
 */
package com.evbebex.applock.shared.domain.factory

import com.evbebex.applock.config.utils.FileHelper
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.hidephoto.PrivateVideoModel
import javax.inject.Inject

class VideoRepository @Inject constructor(private val hideVideoDao: PrivatePhotoDao) :
        UseCase<List<PrivateVideoModel>, Boolean>() {
    override fun compute(videos: List<PrivateVideoModel>): Boolean {
        try {
            for (video in videos) {
                // A null newPath throws here and the call returns false; files deleted so far stay
                // gone and all rows are kept.
                FileHelper.deleteFile(video.newPath!!)
            }
            hideVideoDao.deleteVideoList(videos)
        } catch (exception: Exception) {
            return false
        }
        return true
    }
}
