/*
 * Declares the numeric ids of the home screen functions and the ordered list of beans built from
 * them. Ids 1 and 3 have constants but no entry in functionItems, so the list holds four beans,
 * with ids 0, 2, 4 and 5.
 */
package com.evbebex.applock.ui.home

import com.privac.tools.applock.R

const val ID_UNINSTALL_PROTECT: Int = 0
const val ID_SLOT_1: Int = 1
const val ID_NOTIFICATION: Int = 2
const val ID_SLOT_3: Int = 3
const val ID_FAKE_ICON: Int = 4
const val ID_FAKE_PAGE_PICKER: Int = 5

/**
 * List order is display order. Ids must stay unique here, because FunctionBean equality compares
 * ids only.
 */
val functionItems = listOf(
    FunctionBean(
        ID_UNINSTALL_PROTECT,
        R.drawable.ic_verified_user,
        R.string.uninstall_protect
    ),
    FunctionBean(
        ID_NOTIFICATION,
        R.drawable.ic_notification,
        R.string.notification_lock_title
    ),
    FunctionBean(
        ID_FAKE_ICON,
        R.drawable.ic_magic_wand,
        R.string.fake_icon
    ),
    FunctionBean(
        ID_FAKE_PAGE_PICKER,
        R.drawable.ic_blur_on,
        R.string.fake_page_picker
    ),


    )
