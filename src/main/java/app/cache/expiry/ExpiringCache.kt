package app.cache.expiry

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

/**
 * Thread-safe tracker that records when keys were last touched and reports
 * whether the configured time span has elapsed since then.
 */
class ExpiringCache<KEY>(ttl: Long, unit: TimeUnit) : Cloneable {

    private val timestamps: ArrayMap<KEY, Long> = ArrayMap()

    var ttlMillis: Long = unit.toMillis(ttl)
        private set

    private fun now(): Long {
        // Uptime excludes deep sleep, so entries do not age while the device sleeps.
        return SystemClock.uptimeMillis()
    }

    /**
     * Returns true for keys never touched or touched longer than the TTL ago;
     * a null key is never expired.
     */
    @Synchronized
    fun isExpired(key: KEY?): Boolean {
        // Null keys are never recorded, so they always count as fresh.
        if (key == null) {
            return false
        }
        val exp = timestamps[key]
        // A key touched exactly ttlMillis ago is still fresh; with a 1000 ms TTL it expires at
        // 1001 ms.
        return if (exp != null) (now() - exp) > ttlMillis else true
    }

    @Synchronized
    fun touch(key: KEY?) {
        if (key == null) return
        timestamps[key] = now()
    }

    @Synchronized
    fun evict(key: KEY) {
        // An evicted key reports as expired until touched again.
        timestamps.remove(key)
    }

    // Copies only the TTL; recorded timestamps are not carried over.
    public override fun clone(): ExpiringCache<KEY> {
        return ExpiringCache<KEY>(ttlMillis, TimeUnit.MILLISECONDS)
    }

    fun copyFrom(source: ExpiringCache<KEY>): ExpiringCache<KEY> {
        // Copies only the TTL; existing timestamps remain unchanged.
        ttlMillis = source.ttlMillis
        return this
    }
}
