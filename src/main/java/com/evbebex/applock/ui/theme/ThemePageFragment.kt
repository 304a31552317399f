/*
 * One tab page that lists the themes of a single type, read from the fragment arguments in
 * onCreate. onViewCreated gets the activity-scoped view model, sets up the adapter and observes
 * that type's LiveData. onActivityCreated then asks the view model to post those themes, which
 * reach adapter.setItems through the observer. Tapping a theme adds a preview fragment over the
 * activity's container.
 */
package com.evbebex.applock.ui.theme

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.ThemeIds
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.commonutil.DensityUtil
import com.privac.tools.applock.R
import kotlinx.android.synthetic.main.fragment_theme_page.*
import javax.inject.Inject

class ThemePageFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_theme_page

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var adapter: ThemeAdapter
    private lateinit var viewModel: ThemeViewModel
    @ThemeIds
    private var themeType = 0

    /**
     * This relies on onViewCreated having already run and set viewModel; if it had not, the
     * lateinit read would throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.postThemesByType(themeType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // themeType is set before any view work, so both onViewCreated and onActivityCreated use
        // the same type.
        themeType = FragmentArgs.getIntArg(this, ThemeIds.HOLDER.patternType())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            ThemeViewModel::class.java
        )
        recycler_view.addItemDecoration(ThemePageSpacing())
        val adapter = ThemeAdapter()
        adapter.onItemClick = { theme -> navigateToTheme(theme) }
        recycler_view.setAdapter(adapter)
        this.adapter = adapter
        // Each emission replaces the adapter's list, and ListAdapter diffs it against the previous
        // one.
        viewModel.getThemesByType(themeType)
            .observe(this, Observer<List<LockerTheme>> { items ->
                this.adapter.setItems(items)
            })
    }

    private fun navigateToTheme(theme: LockerTheme) {
        val activity: FragmentActivity? = hostActivity
        if (activity != null) {
            val fragmentManager: FragmentManager? = activity.getSupportFragmentManager()
            if (fragmentManager != null) {
                // add keeps the pager underneath the preview; commitNowAllowingStateLoss runs at
                // once and does not throw after state has been saved, but the transaction can then
                // be lost on restore.
                fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .add(
                        R.id.container,
                        FragmentArgs.newInstanceWithParcelable(ThemePreviewFragment::class.java, theme)
                    )
                    .commitNowAllowingStateLoss()
            }
        }
    }

    class ThemePageSpacing : RecyclerView.ItemDecoration() {
        var spacingPx: Int = DensityUtil.dp2px(4f)

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Sets left, top and right to spacingPx and bottom to 0; at density 2 that is 8 px on
            // three sides, so rows are separated only by each row's top inset.
            outRect[spacingPx, spacingPx, spacingPx] = 0
        }
    }
}
