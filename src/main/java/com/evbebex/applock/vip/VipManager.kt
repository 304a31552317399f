/*
 * Holds the VIP flag in a LiveData and persists it as 1 or 0 in SPUtils; reads use the in-memory
 * value, falling back to the stored int.
 */
package com.evbebex.applock.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.commonutil.SPUtils

/**
 * 描述：VIP 状态集中管理
 */
object VipManager {
    private val vipLiveData = MutableLiveData<Boolean>()

    private const val VIP_KEY = "K_IS_VIP"

    /**
     * 设置 VIP 状态
     */
    fun setVip(isVip: Boolean) {
        vipLiveData.value = isVip
        SPUtils.getInstance().put(VIP_KEY, if (isVip) 1 else 0)
    }

    /**
     * 获取当前 VIP 状态
     */
    fun isVip(): Boolean {
        return vipLiveData.value ?: (SPUtils.getInstance().getInt(VIP_KEY, 0) == 1)
    }

    /**
     * 供 UI 层订阅 VIP 状态变化
     */
    fun getVipLiveData(): LiveData<Boolean> {
        // Seeds an empty LiveData from storage so new observers receive a value at once.
        return if (vipLiveData.value == null) { vipLiveData.value = isVip(); vipLiveData } else vipLiveData
    }
}
