package com.evbebex.applock.password

/**
 * 认证状态密封类
 * 用于表示指纹/密码认证过程中的不同状态
 * 
 * 状态说明：
 * - Idle: 初始空闲状态
 * - Toggled: 指纹功能开关状态切换事件，包含开关状态(true/false)
 * - Verified: 认证验证结果事件，包含验证成功(true)或失败(false)
 * - Cooldown: 冷却时间事件，包含剩余冷却秒数
 */
sealed class AuthState {
    /** 初始空闲状态 */
    object Idle : AuthState()

    /** 冷却时间事件 */
    class Cooldown(val seconds: Int) : AuthState()
    
    /** 指纹功能开关状态切换事件 */
    class Toggled(val enabled: Boolean) : AuthState()
    
    /** 认证验证结果事件 */
    class Verified(val success: Boolean) : AuthState()
}
