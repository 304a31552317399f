/*
 * Plain ViewHolder with no extra state; binding works directly on itemView.
 */
package com.evbebex.applock.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListItemHolder(view: View) : RecyclerView.ViewHolder(view)
