/*
 * Drives the onboarding pager from the progress value in the activity-scoped GuideViewModel.
 * Progress 0 moves to the app list page and 1 moves to the security question page. Any other value
 * marks setup as complete and then either opens the usage permission page or ends the guide.
 * GuidePagerAdapter builds the pages in the fixed order that these values point to. Ending the
 * guide starts LockService, opens MainActivity with the first_no extra and closes the host
 * activity.
 */
package com.evbebex.applock.ui.guide

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.handler.runDelayed
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.service.LockService
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.evbebex.applock.util.PermissionUtils
import com.evbebex.applock.view.CustomScrollViewPager
import com.privac.tools.applock.R
import javax.inject.Inject

class GuideTutorialFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_guide_tur
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: GuideViewModel
    private lateinit var adapter: GuidePagerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logEvent("进入引导")
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(GuideViewModel::class.java)
        adapter = GuidePagerAdapter(childFragmentManager)
        view.findViewById<CustomScrollViewPager>(R.id.view_pager).adapter = adapter
        viewModel.getProgress().observe(this, Observer {
            when( it ){
                0 -> {
                    AnalyticsLogger.logEvent("完成引导Page1")
                    // The view is read again when the 300 ms delay ends, rather than using the
                    // view captured in onViewCreated.
                    Runnable {
                        requireView().findViewById<CustomScrollViewPager>(R.id.view_pager).currentItem = 1
                    }.runDelayed(300L)
                }
                1 -> {
                    AnalyticsLogger.logEvent("完成引导Page2")
                    view.findViewById<CustomScrollViewPager>(R.id.view_pager).currentItem = 2
                }
                else -> {
                    AnalyticsLogger.logEvent("完成引导Page3")
                    // Setup is marked complete before the permission check, so it is recorded
                    // whether or not the permission page follows.
                    AppLockSettings.FACTORY.get(context!!).markInitComplete()
                    // Usage access is checked only on API 22 and above. On API 21, or with access
                    // already granted, the guide finishes at once instead of going to page 3.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !PermissionUtils.hasUsageStatsPermission(context!!)){
                        view.findViewById<CustomScrollViewPager>(R.id.view_pager).currentItem = 3
                    }else{
                        finishGuide()
                    }
                }
            }
        })
    }

    private fun finishGuide(){
        // Returns early if the fragment is already detached.
        if (isDetached) return
        AnalyticsLogger.logEvent("完成引导")
        //进入首页
        try {
            // The service starts before MainActivity opens. If either call throws,
            // finishHostActivity is never reached and the guide activity stays open.
            LockService.CONTROL.start(context!!)
            activity!!.startActivity(
                Intent(getContext(), MainActivity::class.java).apply {
                    putExtra("first_no", true)
                })
            finishHostActivity()
        }catch (e:Exception){

        }catch (e1:OutOfMemoryError){

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Positions 0 to 3 match the progress steps handled above. The else branch returns the
     * permission page, but with getCount at 4 no position beyond 3 is requested.
     */
    class GuidePagerAdapter(fragmentManager: FragmentManager) :FragmentStatePagerAdapter(fragmentManager){
        override fun getItem(position: Int): Fragment {
            return when(position){
                0 -> {
                    FragmentArgs.newInstance(GuideFragment::class.java)
                }
                1 -> {
                    FragmentArgs.newInstance(GuideAppListFragment::class.java)
                }
                2 -> {
                    FragmentArgs.newInstance(SecurityQuestionFragment::class.java)
                }
                3 -> {
                    FragmentArgs.newInstance(UsagePermissionFragment::class.java)
                }
                else -> {
                    FragmentArgs.newInstance(UsagePermissionFragment::class.java)
                }
            }
        }

        /**
         * The count includes the usage permission page, which is reached only when currentItem is
         * set to 3.
         */
        override fun getCount(): Int = 4
    }
}
