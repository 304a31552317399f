/*
 * Data class of slot id, ad id and isHigh flag, compared by value.
 */
package app.events

data class AdLoadedEvent(val slotId: String, val adId: String, val isHigh: Boolean)
