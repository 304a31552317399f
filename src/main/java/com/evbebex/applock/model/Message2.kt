package com.evbebex.applock.model

/**
 * An event code with an optional payload, created through the [Factory] companion.
 */
class Message2 private constructor(val code: Int, val payload: Any? = null){
    companion object Factory {
        const val VERSION = 1

        /**
         * Gives a non-null payload; only the one-argument overload leaves it null.
         */
        fun create(code:Int,payload: Any): Message2{
            return Message2(code,payload)
        }

        fun create(code:Int): Message2{
            return Message2(code)
        }
    }
}
