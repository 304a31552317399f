/*
 * Holds the two row types of a per-profile app list: an app row and a group header with a switch.
 * Being sealed, callers can match on the two subclasses exhaustively when choosing which bind to
 * call. The app row shows the name, a lock badge for the selection state and an icon loaded
 * through Glide from the package's ApplicationInfo.
 */
package com.evbebex.applock.ui.profiles

import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evbebex.applock.shared.model.AppEntryModel
import com.evbebex.applock.shared.model.ProfileGroupModel
import com.privac.tools.applock.R

sealed class ProfileItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    class AppViewHolder(itemView: View) : ProfileItemViewHolder(itemView) {
        fun bind(entryModel: AppEntryModel) {
            itemView.findViewById<TextView>(R.id.tv_app_name).text = entryModel.appModel.appName
            // Selected apps get the green closed lock, all others the green open lock.
            itemView.findViewById<ImageView>(R.id.img_tag).setImageResource(
                if (entryModel.appModel.isSelected) R.drawable.ic_lock_green else R.drawable.ic_lock_open_green
            )
            // Skips reloading when this view already shows the icon for the same package name.
            if (itemView.findViewById<ImageView>(R.id.img_logo)
                    .getTag(R.id.image_tag_photo) != entryModel.appModel.packageName
            ) {
                // Icon loading is best effort; failures leave the current image in place
                try {
                    Glide.with(itemView)
                        .load(
                            itemView.context.packageManager.getApplicationInfo(
                                entryModel.appModel.packageName,
                                PackageManager.GET_META_DATA
                            )
                        )
                        .apply(RequestOptions.placeholderOf(android.R.drawable.sym_def_app_icon))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(itemView.findViewById<ImageView>(R.id.img_logo))
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
                // Set even when loading threw, so a package that failed is not retried while this
                // view keeps showing it.
                itemView.findViewById<ImageView>(R.id.img_logo)
                    .setTag(R.id.image_tag_photo, entryModel.appModel.packageName)
            }
        }
    }

    class SwitchHeaderViewHolder(itemView: View) : ProfileItemViewHolder(itemView) {
        fun bind(model: ProfileGroupModel) {
            itemView.findViewById<SwitchCompat>(R.id.switch_all).isChecked =
                model.selected
            // Type 0 groups are titled as sensitive apps; every other type value gets the general
            // title.
            if (model.type == 0) {
                itemView.findViewById<TextView>(R.id.tv_title).text =
                    itemView.context.getText(R.string.sensitive_applications)
            } else {
                itemView.findViewById<TextView>(R.id.tv_title).text =
                    itemView.context.getText(R.string.general_applications)
            }
        }
    }
}
