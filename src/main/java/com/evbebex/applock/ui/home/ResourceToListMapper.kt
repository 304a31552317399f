/*
 * Turns a Resource of an app list into a plain list: a Success yields its data, and any other
 * state yields an empty list.
 */
package com.evbebex.applock.ui.home

import com.evbebex.applock.event.Resource
import com.evbebex.applock.shared.model.AppModel

internal object ResourceToListMapper : Function1<Resource<List<AppModel>>, List<AppModel>> {
    override fun invoke(context : Resource<List<AppModel>>): List<AppModel> {
        return if(context is Resource.Success) {
            context.data
        }
        else emptyList()
    }
}
