/*
 * A view model for the home screen that exposes billing state, lock settings, intruder and theme
 * repository queries, and stored preference flags to the UI. On construction it connects the
 * billing manager and observes its purchase and premium streams forever. The "remove_ad" product
 * is kept in purchase, and the premium flag goes to VipManager. onCleared releases the manager and
 * detaches both observers. loadFunctions builds up to two feature suggestions on a background
 * thread. It skips features closed this session, closed earlier by a stored flag, or already on,
 * then posts the list to functions.
 */
package com.evbebex.applock.ui.home

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import billing.lib.client.BillingManager
import com.android.billingclient.api.SkuDetails
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.config.dependent.ThemeRepository
import com.evbebex.applock.data.json.MarketUtils
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.domain.dispatch.BackgroundDispatcher
import com.evbebex.applock.vip.VipManager
import com.evbebex.commonutil.CommonUtil
import javax.inject.Inject

class HomeViewModel @Inject constructor(
    application: Application,
    private val lockManager: AppLockManager,
    private val settings: AppLockSettings,
    private val intruderRepository: IntruderRepository,
    private val themeRepository: ThemeRepository,
    private val billingManager: BillingManager,
    private val prefs: CommonUtil
) : AndroidViewModel(application) {
    /**
     * Ids closed only for this view model's lifetime. Unlike closeFunction, nothing here is saved,
     * and the set ignores duplicate ids.
     */
    private val closedFunctions = LinkedHashSet<Int>()

    fun observeAdState(): LiveData<Boolean> {
        return VipManager.getVipLiveData()
    }

    private val closeTipEvent: MutableLiveData<Boolean> = MutableLiveData()

    fun showTip() {
        closeTipEvent.setValue(true)
    }

    /**
     * Forwards every premium value from the billing manager to VipManager.setVip.
     */
    val flagObserver: Observer<Boolean> =
        Observer<Boolean> { value -> VipManager.setVip(value) }


    fun hideAppListTip() {
        prefs.setBoolean(APPLIST_TIP_KEY, false)
    }

    /**
     * Defaults to true, so the tip shows until hideAppListTip stores false.
     */
    fun shouldShowTip(): Boolean {
        return prefs.getBoolean(APPLIST_TIP_KEY, true)
    }

    fun markFirstShowDone() {
        prefs.setBoolean("first_show", false)
    }

    /**
     * Same pattern under "first_show": true until markFirstShowDone has run once.
     */
    fun isFirstShow(): Boolean {
        return prefs.getBoolean("first_show", true)
    }

    fun isThemeTipDue() = themeRepository.isThemeDue()

    /**
     * True when intruderRepository's newTakeCount is at least one.
     */
    fun hasNewIntruderPhotos() =getNewIntruderCount()>0


    fun hasPassword(): Boolean {
        return lockManager.hasPassword()
    }

    fun getNewIntruderCount() = intruderRepository.newTakeCount

    private val selectedOptionData: MutableLiveData<Int> = MutableLiveData()
    val selectedOption: LiveData<Int>
        get() {
            return selectedOptionData
        }

    private val functionsLiveData=MutableLiveData<List<FunctionBean>>()
    val functions: LiveData<List<FunctionBean>> = functionsLiveData
    /**
     * Keeps the first purchase whose sku is "remove_ad", or null when none matches, which turns
     * launchPurchase into a no-op.
     */
    val purchaseObserver = Observer<List<SkuDetails>> { list ->
        purchase = list.firstOrNull { it.sku == "remove_ad" }
    }
    val uninstallLockLive = settings.uninstallLockLiveData
    fun observeNotificationLock() = settings.notificationLockLiveData
    fun isNotificationLockEnabled() = settings.isNotificationLockEnabled
    fun isUninstallLockEnabled() = settings.isUninstallLockEnabled
    /**
     * True only when the uninstall lock is on and the named accessibility service component is not
     * enabled.
     */
    fun needsAccessibilityService() =
        settings.isUninstallLockEnabled && !MarketUtils.isAccessibilityServiceEnabled(
            getApplication<Application>(),
            "com.privac.tools.applock/com.evbebex.applock.service.AppAccesService"
        )

    fun toggleNotificationLock() {
        settings.setNotificationLock(!settings.isNotificationLockEnabled)
    }

    /**
     * These are observeForever because a ViewModel has no lifecycle owner, so onCleared must
     * remove both observers or the billing LiveData keeps holding them.
     */
    init {
        billingManager.connect()
        billingManager.purchasesLiveData().observeForever(purchaseObserver)
        billingManager.premiumLiveData().observeForever(flagObserver)
    }

    override fun onCleared() {
        super.onCleared();
        billingManager.release(true);
        billingManager.purchasesLiveData().removeObserver(purchaseObserver)
        billingManager.premiumLiveData().removeObserver(flagObserver)
    }

    /**
     * Stays null until purchaseObserver receives a list containing "remove_ad".
     */
    var purchase: SkuDetails? = null
        set(value) {
            field = value
        }

    /**
     * Does nothing while purchase is null.
     */
    fun launchPurchase(activity: Activity) {
        purchase?.let { billingManager.launchBilling(activity, it) }
    }

    fun setUninstallLock(enabled: Boolean) {
        settings.setUninstallLock(enabled)
    }

    fun addClosedFunction(id: Int) {
        closedFunctions.add(id)
        loadFunctions()
    }

    /**
     * Persists the close under FUN_CLOSE_KEY plus the id, so id 3 becomes "KEY_FUN_CLOSE3"; the
     * flag survives new view models, unlike addClosedFunction.
     */
    fun closeFunction(id: Int) {
        prefs.setBoolean(FUN_CLOSE_KEY + id, true)
        loadFunctions()
    }


    fun setSelectedOption(option: Int) {
        selectedOptionData.value = option
    }

    /**
     * With the default -1 it always rebuilds. With an id, it rebuilds only if the posted list
     * contains that id, and returns if nothing is posted yet. For example, with [0, 2] posted,
     * loadFunctions(5) does nothing and loadFunctions(2) rebuilds.
     */
    fun loadFunctions(id: Int = -1) {
        BackgroundDispatcher.runInBackground {
            if (id != -1) {
                (functionsLiveData.value ?: return@runInBackground).let {
                    if (!it.map { it.id }.contains(id)) {
                        return@runInBackground
                    }
                }
            }
            val funs = ArrayList<FunctionBean>()
            // Walks functionItems in order and keeps the first two that pass, so earlier
            // entries win; ids outside 0..5 are never added.
            for (item in functionItems) {
                if (closedFunctions.contains(item.id)) continue//本次用户关闭的,不显示
                if (prefs.getBoolean(FUN_CLOSE_KEY + item.id, false)) continue//以前用户关闭的,不显示
                // The per-feature checks below apply only after this generic opened flag is false.
                if (settings.isFunOpened(item.id)) continue//功能已打开
                // Each id maps to one setting and is added only while that setting is off. With
                // the uninstall lock and fingerprint both off, the list is [0, 1] and the loop
                // stops.
                when (item.id) {
                    0 -> if (!settings.isUninstallLockEnabled) funs.add(item)
                    1 -> if (!settings.isFingerprintEnabled) funs.add(item)
                    2 -> if (!settings.isNotificationLockEnabled) funs.add(item)
                    3 -> if (!settings.isIntruderAlertOn) funs.add(item)
                    4 -> if (!settings.isFakeIconEnabled()) funs.add(item)
                    5 -> if (!settings.isCoverEnabled) funs.add(item)
                }
                // show at most two suggestions
                if (funs.size >= 2) {
                    break
                }
            }
            // postValue because this runs off the main thread, where setValue is not allowed.
            functionsLiveData.postValue(funs)
        }
    }

    companion object {
        const val MODE_SETUP = 0
        const val MODE_ACTIVE = 1
        const val MODE_LOCKED = 2
        const val MODE_DONE = 3

        private const val APPLIST_TIP_KEY = "KEY_APPLIST_TIP"
        /**
         * Prefix only; loadFunctions and closeFunction append the feature id.
         */
        private const val FUN_CLOSE_KEY = "KEY_FUN_CLOSE"
    }

}
