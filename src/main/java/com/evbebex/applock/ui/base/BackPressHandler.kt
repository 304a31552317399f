/*
 * Lets a fragment claim a back press; returning true stops any further handling.
 */
package com.evbebex.applock.ui.base

interface BackPressHandler {

    fun onBackPressed(): Boolean
}
