/*
 * Holds the fixed thread count for the background executor pool.
 */
package com.evbebex.applock.shared.domain.dispatch

internal object ThreadConfig {
    const val poolSize = 4
}
