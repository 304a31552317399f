/*
 * Wraps each video of an album in a selectable item, keeping the album's order; an album whose
 * video list is null maps to an empty list rather than null.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import com.evbebex.applock.shared.model.hidephoto.SelectableItem
import com.evbebex.applock.shared.model.hidephoto.VideoAlbum
import com.evbebex.applock.shared.model.hidephoto.VideoModel

internal object VideoListMapper : (VideoAlbum) -> List<SelectableItem<VideoModel>> {
    override fun invoke(album: VideoAlbum): List<SelectableItem<VideoModel>> {
        return album.videos?.map { SelectableItem<VideoModel>(it) } ?: listOf()
    }
}
