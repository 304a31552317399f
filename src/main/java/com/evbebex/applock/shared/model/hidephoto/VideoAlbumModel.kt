/*
 * Groups the videos of one collection; addVideos merges incoming lists while skipping duplicates,
 * and the read methods treat a null list as empty.
 */
package com.evbebex.applock.shared.model.hidephoto

data class VideoAlbum(
    var collectionId: Long,
    var albumName: String?,
    var videos: MutableList<VideoModel>? = null
) {

    fun addVideos(videos: MutableList<VideoModel>) {
        when (this.videos) {
            null -> {
                // Keeps the caller's list object itself, so later merges add into that same list.
                this.videos = videos
            }
            else -> {
                for (video in videos) {
                    // Relies on VideoModel equality, so only a video matching in every field is
                    // skipped.
                    if (!this.videos!!.contains(video)) {
                        this.videos!!.add(video)
                    }
                }
            }
        }
    }

    fun getFirstUrl(): String {
        return this.videos?.firstOrNull()?.urlStr ?: ""
    }

    fun getVideoCount(): Int {
        return this.videos?.size ?: 0
    }

    fun isEmpty(): Boolean {
        return videos.isNullOrEmpty()
    }
}
