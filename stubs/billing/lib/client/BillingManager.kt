// Stand-in for the Play Billing client wrapper (BillingManager): no store is reached; it answers unpaid (no product, not premium) unless a test sets premium.
package billing.lib.client

import android.app.Activity
import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.SkuDetails

class BillingManager private constructor(private val application: Application) {
    private val purchases = MutableLiveData<List<SkuDetails>>()
    private val premium = MutableLiveData<Boolean>()
    private var premiumForTest = false

    /** Queries the store: there is none, so no product is on sale and nothing was bought. */
    fun connect() {
        purchases.postValue(emptyList())
        premium.postValue(premiumForTest)
    }

    /** The products on sale. */
    fun purchasesLiveData(): LiveData<List<SkuDetails>> = purchases

    /** Whether the premium product was bought. */
    fun premiumLiveData(): LiveData<Boolean> = premium

    /** Ends the connection; [clearInstance] also drops the shared instance. */
    fun release(clearInstance: Boolean) {
        if (clearInstance) {
            synchronized(BillingManager::class.java) {
                if (instance === this) instance = null
            }
        }
    }

    /** Would open the store's purchase flow; with no store nothing is bought. */
    fun launchBilling(activity: Activity, skuDetails: SkuDetails) {
    }

    /** For tests only: the premium state the next [connect] reports (and reported now). */
    @VisibleForTesting
    fun setPremiumForTest(premium: Boolean) {
        premiumForTest = premium
        this.premium.postValue(premium)
    }

    companion object {
        private var instance: BillingManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application, base64PublicKey: String): BillingManager =
            instance?.takeIf { it.application === application }
                ?: BillingManager(application).also { instance = it }
    }
}
