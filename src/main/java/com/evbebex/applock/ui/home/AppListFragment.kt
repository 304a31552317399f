/*
 * Shows the app-lock list inside a bottom sheet, with a header row of icons for the locked apps
 * and a count of them. onViewCreated builds the adapters and click handlers. onActivityCreated
 * runs after it and gets the view models, hooks the sheet callback, and observes the app list, the
 * notification and uninstall lock states and two RxBus streams. Row taps and package picks
 * arriving over RxBus lock or unlock apps through AppListViewModel and set the changed flag. When
 * the sheet next collapses, that flag triggers notifyAppsChanged and an ad call, then resets.
 */
package com.evbebex.applock.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.rx.RxBus
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ads.AdManager
import com.evbebex.applock.data.json.DisposableUtils
import com.evbebex.applock.data.json.MarketUtils
import com.evbebex.applock.model.Bundle2
import com.evbebex.applock.model.Message2
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.notification.NotificationActiveActivity
import com.evbebex.applock.ui.search.SearchActiivty
import com.evbebex.applock.util.AppListMapper
import com.evbebex.applock.util.PermissionUtils
import com.evbebex.applock.util.setDebounceClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.privac.tools.applock.R
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_apps.view.*

class AppListFragment : BaseFragment() {
    // Used by both ViewModelProviders lookups in onActivityCreated, so it must be set before that
    // call.
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var adapter: AppListAdapter
    private lateinit var shortcutAdapter: AppIconAdapter
    private lateinit var viewModel: AppListViewModel
    private lateinit var homeViewModel: HomeViewModel

    override fun getLayoutId(): Int = R.layout.fragment_apps

    // Set by any lock or unlock from this screen, and read and cleared only when the sheet reaches
    // STATE_COLLAPSED. Several changes while expanded therefore give one notifyAppsChanged and one
    // ad call.
    private var changed = false
    // Both RxBus subscriptions stay active until onDestroy disposes them.
    private var lockEventSubscription: Disposable? = null
    private var shortcutEventSubscription: Disposable? = null

    @SuppressLint("CheckResult")
    private fun updateShortcuts(items: List<SelectableItem>?) {
        // A null list, such as adapter.items before any data has arrived, leaves the header icons
        // unchanged.
        if (items == null) return
        // sorted() uses AppModel's natural ordering, so the header icon order does not depend on
        // the list order.
        shortcutAdapter.apps = (
            items.filter {
                // Only selected app rows count here; the notification and uninstall toggle rows
                // are dropped even when selected.
                it.isSelected && (it is SelectableItem.SelectedAppItem || it is SelectableItem.AppSelectableItem)
            }.map { selectableItem ->
                if (selectableItem is SelectableItem.SelectedAppItem) {
                    selectableItem.appModel
                } else {
                    (selectableItem as SelectableItem.AppSelectableItem).appModel
                }
            }.sorted()
        )
        // The count is refreshed here as well, so every shortcut update keeps the protect-n text
        // in step.
        updateAppCount()
    }

    private lateinit var bottomSheet: BottomSheetBehavior<View>

    private fun showAccessibilityDialog() {
        // With no context, no dialog is shown. Any failure to build or show it is swallowed, and
        // Apply is handled by UninstallClickListener.
        context?.let {
            try {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.accessibility_uninstall_protext_desc)
                    .setPositiveButton(
                        R.string.apply,
                        UninstallClickListener(
                            it,
                            this
                        )
                    )
                    .show()
            } catch (e: Exception) {
                //ignored
            } catch (e: OutOfMemoryError) {
                //ignored
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This view model is scoped to the activity, so it is shared with the host activity, while
        // AppListViewModel below is scoped to this fragment.
        homeViewModel = ViewModelProviders.of(requireActivity(), factory).get(HomeViewModel::class.java)
        viewModel = ViewModelProviders.of(this, factory).get(AppListViewModel::class.java)

        // The behaviour belongs to the parent of this fragment's view. BottomSheetBehavior.from
        // throws if that parent has no bottom-sheet behaviour in a CoordinatorLayout.
        bottomSheet =
            BottomSheetBehavior.from(requireView().parent as View)
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The slide offset runs from 0 when collapsed to 1 when expanded, and drives the
            // header crossfade.
            override fun onSlide(bottomSheet: View, slideOffset: Float) = updateHeaderAlpha(slideOffset)
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (changed) {
                        viewModel.notifyAppsChanged()
                        AdManager.showAd(force = false)
                    }
                    changed = false
                }
            }
        })

        // AppListMapper turns the raw app list into SelectableItems, and each emission replaces
        // the adapter's items wholesale.
        Transformations.map(viewModel.getApps(), AppListMapper())
            .observe(this, Observer<List<SelectableItem>> { selectables ->
                selectables.forEach {
                    // The two toggle rows take their state from HomeViewModel on every emission,
                    // so a fresh mapping cannot change what they show.
                    if (it is SelectableItem.BooleanSelectableItem) {
                        it.isSelected = homeViewModel.isNotificationLockEnabled()
                    } else if (it is SelectableItem.FlagSelectableItem) {
                        it.isSelected = homeViewModel.isUninstallLockEnabled()
                    }
                }
                adapter.items = selectables
                updateShortcuts(selectables)
            })

        // Before the first layout, the header is set once on the next layout change. The listener
        // removes itself, so later layouts do not reset the header.
        if (!ViewCompat.isLaidOut(requireView().root) || requireView().root.isLayoutRequested) {
            requireView().root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)

                    when (bottomSheet.state) {
                        // Expanded and collapsed map to the ends of the slide range. Any other
                        // state passes -1, which interpolate clamps to expand alpha 0 and collapse
                        // alpha 1, showing the collapsed header.
                        BottomSheetBehavior.STATE_EXPANDED -> updateHeaderAlpha(1f)
                        BottomSheetBehavior.STATE_COLLAPSED -> updateHeaderAlpha(0f)
                        else -> updateHeaderAlpha(-1f)
                    }
                }
            })
        } else {
            when (bottomSheet.state) {
                BottomSheetBehavior.STATE_EXPANDED -> updateHeaderAlpha(1f)
                BottomSheetBehavior.STATE_COLLAPSED -> updateHeaderAlpha(0f)
                else -> updateHeaderAlpha(-1f)
            }
        }

        // Asks AppListViewModel to reload; the result arrives through the getApps observer above.
        viewModel.refresh()

        // listen for notification item state
        homeViewModel
            .observeNotificationLock()
            .observe(this, Observer<Boolean> {
                // This relies on the notification toggle sitting at adapter position 2. If the
                // list is not loaded yet, or the row there has another type, the exception is
                // swallowed and the next list emission sets the row.
                try {
                    (adapter.getItem(2) as SelectableItem.BooleanSelectableItem).isSelected = it
                    adapter.notifyItemChanged(2)
                } catch (e: Exception) {
                    // ignored
                } catch (e: OutOfMemoryError) {
                    // ignored
                }
            })

        // listen for uninstall item state
        homeViewModel
            .uninstallLockLive
            .observe(this, Observer<Boolean> {
                // Same as above, but for the uninstall toggle, which is expected at position 1.
                try {
                    (adapter.getItem(1) as SelectableItem.FlagSelectableItem).isSelected = it
                    adapter.notifyItemChanged(1)
                } catch (e: Exception) {
                    // ignored
                } catch (e: OutOfMemoryError) {
                    // ignored
                }
            })

        // listen for events
        lockEventSubscription = RxBus
            .toObservable(Message2::class.java)
            .filter(ValidEventFilter)
            .subscribe({
                // Only Message2 events that pass ValidEventFilter reload the list. An error ends
                // this subscription, and QuietErrorConsumer discards it.
                viewModel.refresh()
            }, QuietErrorConsumer)


        // listen for package selection events
        shortcutEventSubscription = RxBus
            .toObservable(Bundle2::class.java)
            .subscribe({
                // Only events with count 2 are handled, which is the same value the search button
                // passes to SearchActiivty.start.
                if (it.count == 2) {
                    adapter.updateSelectedPackages(it.names)
                    // The picks are the new lock state of the listed apps, stored as taps would be.
                    adapter.items?.forEach { item ->
                        val app = when (item) {
                            is SelectableItem.SelectedAppItem -> item.appModel
                            is SelectableItem.AppSelectableItem -> item.appModel
                            else -> null
                        }
                        // Every app row is re-applied, not only the ones that changed, and changed
                        // is set so the next collapse notifies.
                        if (app != null) {
                            if (app.isSelected) viewModel.lockApp(app) else viewModel.unlockApp(app)
                            changed = true
                        }
                    }
                    updateAppCount()
                }
            }, SilentErrorConsumer)
    }

    // Both RxBus subscriptions end here; either may still be null if onActivityCreated never ran.
    override fun onDestroy() {
        DisposableUtils.dispose(lockEventSubscription)
        DisposableUtils.dispose(shortcutEventSubscription)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created here because onViewCreated runs before onActivityCreated, whose
        // observers write to it.
        adapter = AppListAdapter()

        // The row type decides the action. The two toggle rows go through permission checks, and
        // app rows are locked or unlocked at their position.
        adapter.itemClickListener = { position, item ->
            if (item is SelectableItem.BooleanSelectableItem) {
                checkNotificationAccess()
            } else if (item is SelectableItem.FlagSelectableItem) {
                checkServicePermission()
            } else if (item is SelectableItem.AppSelectableItem) {
                toggleApp(position, item.appModel)
            } else if (item is SelectableItem.SelectedAppItem) {
                toggleApp(position, item.appModel)
            }
        }

        view.recycler_view.adapter = adapter

        shortcutAdapter = AppIconAdapter()
        view.header_recycler_view.adapter = shortcutAdapter

        view.view_collapse_click.setDebounceClickListener {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }

        view.recycler_view.isEnabled = false
        //invoke the listener when the recyclerview or the content is scrolled.
        view.recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //check if the top item is completely visible
                view.header_shadow.isActivated = recyclerView.canScrollVertically(-1)
            }
        })
        view.btn_collapse.setDebounceClickListener {
            bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        view.btn_search.setDebounceClickListener {
            // Passes the package names of the currently selected apps, plus the value 2 that the
            // Bundle2 listener checks for.
            SearchActiivty.start(activity!!, adapter.selectedApps.map { it.packageName }, 2)
        }
    }

    // Without notification access, the user is sent to NotificationActiveActivity and the lock is
    // left as it is; with access, the lock flips.
    private fun checkNotificationAccess() {
        context?.let {
            if (!PermissionUtils.isNotificationAccessEnabled(it)) {
                NotificationActiveActivity.start(it)
            } else {
                homeViewModel.toggleNotificationLock()
            }
        }
    }

    // Turning uninstall protection off needs confirmation, and the positive button is greyed.
    // Turning it on happens at once only when the accessibility service is enabled; otherwise the
    // explanation dialog opens.
    private fun checkServicePermission() {
        if (homeViewModel.isUninstallLockEnabled()) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.admin_receiver_status_disabled)
                .setNegativeButton(android.R.string.cancel, NoOpClickListener)
                .setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        homeViewModel.setUninstallLock(enabled = false)
                    }
                })
                .show()
                .getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.GRAY)
        } else {
            // The service is identified by a fixed component name that MarketUtils checks.
            if (MarketUtils.isAccessibilityServiceEnabled(requireContext(), "com.privac.tools.applock/com.evbebex.applock.service.AppAccesService")) {
                homeViewModel.setUninstallLock(true)
            } else {
                showAccessibilityDialog()
            }
        }
    }

    // The view model call is chosen from the state before the flip: a selected app is unlocked,
    // then toggleItemSelection deselects its row.
    private fun toggleApp(position: Int, app: AppModel) {
        if (app.isSelected) {
            viewModel.unlockApp(app)
        } else {
            viewModel.lockApp(app)
        }
        adapter.toggleItemSelection(position)
        // update headericon
        updateShortcuts(adapter.items)
        updateAppCount()

        changed = true
    }

    private fun updateAppCount() {
        // Any failure leaves the text as it was, for example requireView throwing after the view
        // is destroyed.
        try {
            requireView().findViewById<TextView>(R.id.tv_app_num).setText(getString(R.string.protect_n, adapter.selectedCount))
        } catch (e: Exception) {
            // ignored
        } catch (e: OutOfMemoryError) {
            // ignored
        }
    }

    // Crossfades the two headers, and only one is visible at a time. Offset 0.5 gives expand alpha
    // (0.5-0.33)/0.34 = 0.5 and collapse alpha 0. Offset 0.1 gives expand 0 and collapse
    // (0.1-0.33)/(-0.33), about 0.7.
    private fun updateHeaderAlpha(offset: Float) {
        try {
            val alphaExpand = interpolate(offset, 0.33f, 0.67f)
            val alphaCollapsed = interpolate(offset, 0.33f, 0.0f)
            if (alphaExpand > 0) {
                requireView().findViewById<FrameLayout>(R.id.ly_head_expand).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.ly_head_collapse).visibility = View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.ly_head_expand).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.ly_head_collapse).visibility = View.VISIBLE
            }
            requireView().findViewById<FrameLayout>(R.id.ly_head_expand).alpha = alphaExpand
            requireView().findViewById<RelativeLayout>(R.id.ly_head_collapse).alpha = alphaCollapsed
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
    }

    // Maps input linearly from start..end onto 0..1 and clamps the result. An end below start
    // gives a falling ramp, and start must differ from end.
    private fun interpolate(input: Float, start: Float, end: Float): Float {
        val alpha = (input - start) / (end - start)
        return if (alpha > 1) {
            1f
        } else if (alpha < 0) {
            0f
        } else {
            alpha
        }
    }

    // Apply only calls setSelectedOption(0) on the home view model, and any error is swallowed.
    private class UninstallClickListener(private val context: Context, private val fragment: AppListFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            try {
                fragment.homeViewModel.setSelectedOption(0)
            } catch (e: Exception) {
                // ignored
            } catch (e: OutOfMemoryError) {
                // ignored
            }
        }
    }
}
