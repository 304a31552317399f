package com.evbebex.applock.password

interface PasswordVerifier {

    /**
     * Values accepted as the mode argument of verify.
     */
    companion object {
        /**
         * 密码输入模式
         */
        const val PASSWORD_MODE = 0

        /**
         * 图案输入模式
         */
        const val PATTERN_MODE = 1
    }

    /**
     * 验证密码或图案是否正确
     * 
     * @param mode 输入模式，可以是PASSWORD_MODE或PATTERN_MODE
     * @param input 用户输入的密码或图案
     * @return 验证结果，true表示验证通过，false表示验证失败
     */
    fun verify(mode: Int, input: String): Boolean
}
