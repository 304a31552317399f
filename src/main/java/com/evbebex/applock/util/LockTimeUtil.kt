/*
 * Returns the app's first install time in epoch milliseconds, cached under "key_install_time" in
 * this package's CommonUtil store. On a miss (stored 0) it reads PackageInfo.firstInstallTime and
 * saves it only if positive. A failed lookup returns 0 and is retried on the next call.
 */
package com.evbebex.applock.util

import android.content.Context
import com.evbebex.commonutil.CommonUtil

object LockTimeUtil {
    private val installTimeKey = "key_install_time"
    
    fun getInstallTime(context: Context): Long {
        val commonUtil = CommonUtil.getInstance(context.packageName)
        var installTime = commonUtil.getLong(installTimeKey, 0L)
        
        if (installTime == 0L) {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                installTime = packageInfo.firstInstallTime
                if (installTime > 0) {
                    commonUtil.putLong(installTimeKey, installTime)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
        }
        return installTime
    }
}
