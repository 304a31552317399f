/*
 * Lists FunctionBean entries as rows, each with a title, an icon and a delete button. Taps go to
 * two optional callbacks set by the owner. Assigning items submits the list for diffing.
 */
package com.evbebex.applock.ui.home

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.evbebex.applock.data.json.inflate2
import com.evbebex.applock.ui.base.ListItemHolder
import com.evbebex.applock.util.setDebounceClickListener
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.item_function_tip.view.*

class HomeAdapter : ListAdapter<FunctionBean, ListItemHolder>(object :
    DiffUtil.ItemCallback<FunctionBean>() {
    // This uses FunctionBean.equals, which compares ids only, so two beans with the same id are
    // treated as one item.
    override fun areItemsTheSame(oldItem: FunctionBean, newItem: FunctionBean) =
        oldItem == newItem

    // Because this is always true, a changed icon or title under an existing id never rebinds that
    // row.
    override fun areContentsTheSame(oldItem: FunctionBean, newItem: FunctionBean) = true

}) {

    var items: List<FunctionBean> = emptyList()
        set(value) {
            field = value
            submitList(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemHolder {
        return ListItemHolder(parent.inflate2(R.layout.item_function_tip))
    }

    var itemClickListener: ((FunctionBean) -> Unit)? = null
    var deleteListener: ((FunctionBean) -> Unit)? = null

    override fun onBindViewHolder(holder: ListItemHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.run {
            tv_title.text = context.getString(item.title)
            img_icon.setImageResource(item.iconRes)
            // Both listeners are set again on every bind, so a recycled row reports the bean now
            // at its position. A null callback makes the tap do nothing.
            btn_delete.setDebounceClickListener {
                deleteListener?.invoke(item)
            }
            setDebounceClickListener {
                itemClickListener?.invoke(item)
            }
        }
    }
}
