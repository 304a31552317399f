/*
 * Wraps a FingerprintIdentify reader behind FingerprintHandler and forwards its identify events to
 * the stored FingerprintCallback. The listening flag keeps one session at a time: startListening
 * sets it, while cancelListening, onStop, reset, release and a disabled-hardware failure clear it.
 * onStart restarts a session only with a callback already stored by setCallback or startListening,
 * and it reuses the last retry count. After release the identifier is null, so the queries return
 * false and reset must recreate the reader before startListening is called again.
 */
package com.evbebex.applock.password

import android.content.Context
import androidx.annotation.Nullable
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint

/**
 * 指纹处理器实现类
 * 封装指纹识别的核心逻辑，提供统一的指纹识别接口
 * 
 * 功能特点：
 * 1. 指纹识别状态管理
 * 2. 重试次数控制
 * 3. 硬件支持检测
 * 4. 回调事件分发
 */
class FingerprintHandlerImpl(private val context: Context) : FingerprintHandler {
    
    /** 指纹识别器实例 */
    private var identifier: FingerprintIdentify? = null
    
    /** 指纹识别功能是否已启用 */
    private var enabled = false
    
    /** 指纹识别回调接口 */
    @Nullable
    private var callback: FingerprintCallback? = null
    
    /** 是否正在监听指纹识别 */
    private var listening = false
    
    /** 最大重试次数，默认为3次 */
    private var retryCount = 3

    init {
        // 初始化指纹识别器
        identifier = newIdentifier()
    }

    /**
     * Shared by init and reset so every fresh reader gets Android L support and is initialized
     * before use.
     */
    private fun newIdentifier() = FingerprintIdentify(context).apply {
        setSupportAndroidL(true)
        init()
    }

    /**
     * 检查是否可以进行指纹认证
     */
    override fun canAuthenticate(): Boolean {
        return if (identifier != null) identifier!!.isFingerprintEnable() else false
    }

    /**
     * 检查设备是否存在指纹识别硬件
     */
    override fun isHardwareDetected(): Boolean {
        return identifier != null && identifier!!.isHardwareEnable()
    }

    /**
     * 停止指纹识别监听
     */
    override fun cancelListening() {
        listening = false
        if (identifier != null) {
            identifier!!.cancelIdentify()
        }
    }

    /**
     * 释放指纹识别资源
     * 取消监听并清空所有引用
     */
    override fun release() {
        listening = false
        callback = null
        if (identifier != null) {
            identifier!!.cancelIdentify()
        }
        identifier = null
    }

    /**
     * 检查是否已录入指纹
     */
    override fun hasEnrolledFingerprints(): Boolean {
        return identifier != null && identifier!!.isRegisteredFingerprint()
    }

    /**
     * 恢复指纹识别监听
     */
    override fun resumeListening() {
        if (identifier != null) {
            identifier!!.resumeIdentify()
        }
    }

    /**
     * 开始指纹识别监听
     */
    override fun onStart() {
        // Starts only when idle with a stored callback; retryCount is the last value passed to
        // startListening, or 3 if none.
        if (!listening && callback != null) {
            startListening(retryCount, callback)
        }
    }

    /**
     * 停止指纹识别监听
     * 并清理相关状态
     */
    override fun onStop() {
        if (listening && identifier != null) {
            identifier!!.cancelIdentify()  // 停止识别
        }
        listening = false
    }

    /**
     * 重置指纹识别器状态
     * 重新创建识别器实例
     */
    override fun reset() {
        listening = false
        if (identifier != null) {
            identifier!!.cancelIdentify()
        }
        // Gives a new reader even after release, but the callback stays null until setCallback or
        // startListening supplies one.
        identifier = newIdentifier()
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setCallback(@Nullable callback: FingerprintCallback?) {
        this.callback = callback
    }

    /**
     * 开始指纹识别监听
     * 配置重试次数并设置回调处理
     */
    override fun startListening(retry: Int, callback: FingerprintCallback?) {
        // Duplicate starts and null callbacks return early, leaving retryCount and the stored
        // callback unchanged.
        if (listening || callback == null) {
            return
        }
        retryCount = retry
        listening = true
        this.callback = callback

        identifier!!.startIdentify(retry, object : BaseFingerprint.IdentifyListener {
            override fun onSucceed() {
                // Listener methods read the field, not the argument, so a later setCallback or
                // release redirects or silences events.
                this@FingerprintHandlerImpl.callback?.onSucceeded()
            }

            override fun onStartFailedByDeviceLocked() {
                this@FingerprintHandlerImpl.callback?.onDeviceLocked()
            }

            override fun onNotMatch(availableTimes: Int) {
                this@FingerprintHandlerImpl.callback?.onNotMatched(availableTimes)
            }

            override fun onFailed(isHardwareEnable: Boolean) {
                // The hardware flag becomes the enabled state; false also marks the session
                // stopped so onStart may start again, while true keeps listening set.
                setEnabled(isHardwareEnable)
                if (!isEnabled()) {
                    listening = false
                }
                this@FingerprintHandlerImpl.callback?.onStateChanged(isHardwareEnable)
            }
        })
    }
}
