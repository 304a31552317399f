/*
 * Supplies the two tabs of the theme screen: position 0 gives the pattern-theme ThemePageFragment
 * and any other position gives the number-theme page, each with a matching title. The theme type
 * is passed as a fragment argument, so a page that FragmentStatePagerAdapter destroys and
 * recreates still knows its type.
 */
package com.evbebex.applock.ui.theme

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.theme.ThemeIds
import com.privac.tools.applock.R

class ThemePagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    /**
     * getCount limits positions to 0 and 1, so the else branch serves position 1.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0) FragmentArgs.newInstanceWithInt(
            ThemePageFragment::class.java,
            ThemeIds.HOLDER.patternType()
        ) else FragmentArgs.newInstanceWithInt(
            ThemePageFragment::class.java,
            ThemeIds.HOLDER.numberType()
        )
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.theme_page_pattern)
            1 -> context.getString(R.string.theme_page_number)
            else -> return super.getPageTitle(position)
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
