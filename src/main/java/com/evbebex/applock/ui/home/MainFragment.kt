/*
 * Runs the app-lock home screen, which holds a side drawer, a bottom sheet with the app list and a
 * list of feature cards, all backed by a HomeViewModel shared with the host activity. A click on a
 * card is routed by its id to a permission check, a new activity or a view-model toggle, and the
 * list is then reloaded for that id. onViewCreated adds the three child fragments and wires the
 * FAB, the menu button and the list. onActivityCreated runs after it, gets the view model and the
 * sheet behavior, and starts observing. Back presses are consumed in a fixed order: drawer, then
 * sheet, then the rating prompt.
 */
package com.evbebex.applock.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evbebex.applock.App
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.data.json.MarketUtils
import com.evbebex.applock.ui.FeedbackUi
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.fakeicon.FakeIconActivity
import com.evbebex.applock.ui.magic.MagicCoverActivity
import com.evbebex.applock.ui.notification.NotificationActiveActivity
import com.evbebex.applock.util.setDebounceClickListener
import com.evbebex.applock.util.PermissionUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evbebex.applock.view.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.evbebex.applock.view.rippleView.ShapeRipple
import com.evbebex.applock.vip.VipManager
import com.privac.tools.applock.R
import javax.inject.Inject
import java.util.concurrent.TimeUnit

class MainFragment:BaseFragment(){

    companion object {
        const val TAG = "MainFragment"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: HomeViewModel

    /**
     * Created with the fragment so the init block can attach its listeners before any view exists.
     */
    private val adapter = HomeAdapter()

    init {
        // Id 0 turns the uninstall lock on only if the accessibility service is enabled, and
        // otherwise shows the dialog. Id 2 either sends the user to grant notification access or
        // toggles the lock. Ids 4 and 5 open screens. Any other id, such as 3, matches no branch,
        // and every click ends with loadFunctions(id).
        adapter.itemClickListener = {
            when (it.id) {
                0 -> {
                    // The service is identified by its full package/class component string.
                    if (MarketUtils.isAccessibilityServiceEnabled(
                            context!!,
                            "com.privac.tools.applock/com.evbebex.applock.service.AppAccesService"
                        )
                    ) {
                        viewModel.setUninstallLock(true)
                    } else {
                        showUninstallDialog()
                    }
                }
                2 -> {
                    if (!PermissionUtils.isNotificationAccessEnabled(context!!)) {
                        NotificationActiveActivity.LAUNCHER.start(context!!)
                    } else {
                        viewModel.toggleNotificationLock()
                    }
                }
                4 -> {
                    FakeIconActivity.start(context!!)
                }
                5 -> {
                    MagicCoverActivity.start(context!!)
                }
            }
            viewModel.loadFunctions(it.id)
        }
        // Removing a card only asks the view model to close that function by its id.
        adapter.deleteListener = {
            viewModel.closeFunction(it.id)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the other fragments that use this activity and factory get
        // the same instance and its LiveData.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(HomeViewModel::class.java)
        // The sheet is the container that onViewCreated filled with AppListFragment.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<FrameLayout>(R.id.app_container)) as BottomSheetBehavior<View>
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(p0: View, p1: Float) {

            }

            override fun onStateChanged(p0: View, p1: Int) {
                // The FAB is shown only when the sheet is collapsed and hidden in every other
                // state, including while the sheet is dragged.
                if (p1 == BottomSheetBehavior.STATE_COLLAPSED) {
                    view?.findViewById<FloatingActionButton>(R.id.btn_fab)?.show()
                } else {
                    view?.findViewById<FloatingActionButton>(R.id.btn_fab)?.hide()
                }
            }

        })
        // Only option 3 closes the drawer here. Other values are ignored by this fragment.
        viewModel.selectedOption.observe(this, Observer {
            if(it == 3){
                requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            }
        })
        viewModel.functions.observe(this, Observer {
            // The tips frame is visible only when the list has items, so an empty list hides it.
            requireView().findViewById<FrameLayout>(R.id.ly_tips).visibility = if(it.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.items = it
        })
        // First load, made with no id.
        viewModel.loadFunctions()
    }

    /**
     * Returning true means this fragment consumed the back press. Returning false lets the caller
     * handle it.
     */
    override fun onBackPressed(): Boolean {
        if(requireView().findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)){
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            return true
        }
        bottomSheetBehavior?.let {
            // Collapses an expanded sheet, the reverse of what the FAB does.
            if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                it.state = BottomSheetBehavior.STATE_COLLAPSED
               return true
            }
        }
        // The prompt shows only for non-VIP users who have not given five stars and whose last
        // rate time is more than 24 hours ago. For example, 25 hours ago shows it, 23 hours ago
        // does not.
        if (!VipManager.isVip() && !App.getInstance().isRateFiveStart() && System.currentTimeMillis() - App.getInstance().getLastRateTime() > TimeUnit.HOURS.toMillis(24)) {
            FeedbackUi.rateDialogHelper.show2(childFragmentManager, true)
            return true
        }
        return false
    }

    /**
     * Null until onActivityCreated assigns it. The FAB click below relies on it being set by then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expands the sheet, which hides the FAB through the state callback.
        view.findViewById<FloatingActionButton>(R.id.btn_fab).setOnClickListener {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Opening the drawer also hides the menu tip ripple.
        setDebounceClickListener(view.findViewById<ImageView>(R.id.btn_menu)) {
            view.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
            view.findViewById<ShapeRipple>(R.id.menu_tip).visibility = View.GONE

        }
        // Records the first drawer opening in App, so the check below skips the tip on later
        // visits.
        view.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(object : androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                App.getInstance().setMenu(true)
            }
        })
        if(!App.getInstance().isMenu()){
            view.findViewById<ShapeRipple>(R.id.menu_tip).visibility = View.VISIBLE
        }
        // replace keeps re-created views from stacking duplicate children. The commit runs at
        // once, so the child fragments exist when this method returns.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.main_container, FragmentArgs.newInstance(MainContainerFragment::class.java))
            replace(R.id.app_container, FragmentArgs.newInstance(AppListFragment::class.java))
            replace(R.id.drawer_container, FragmentArgs.newInstance(HomeFragment::class.java))
        }.commitNowAllowingStateLoss()
        // The list gets a light-gray divider 1 wide, inset by the default dot spacing.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context!!)
                .marginResId(R.dimen.default_dot_spacing)
                .size(1)
                .color(Color.LTGRAY)
                .build()
        )
    }


    /**
     * The positive button sets the selected option to 0. Exceptions and OutOfMemoryError are
     * caught, both while building the dialog and in the click, so a failure leaves the screen as
     * it was.
     */
    private fun showUninstallDialog() {
        try {
            MaterialAlertDialogBuilder(context!!)
                .setMessage(R.string.accessibility_uninstall_protext_desc)
                .setPositiveButton(R.string.apply) { _, _ ->
                    try {
                        viewModel.setSelectedOption(0)
                    } catch (e: Exception) {

                    } catch (e: OutOfMemoryError) {

                    }

                }
                .show()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {

        }
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
