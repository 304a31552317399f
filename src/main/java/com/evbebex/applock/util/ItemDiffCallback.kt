/*
 * DiffUtil callback that reports every pair as different, so each old item counts as removed and
 * each new one as inserted.
 */
package com.evbebex.applock.util

import androidx.recyclerview.widget.DiffUtil

open class ItemDiffCallback<T> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return false
    }
}
