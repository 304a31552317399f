/*
 * Group header row; ProfileAppUseCase sets selected when every row in the group is selected.
 */
package com.evbebex.applock.shared.model

class ProfileGroupModel(
    val type:Int,
    val title:String,
    var selected:Boolean
) {
}
