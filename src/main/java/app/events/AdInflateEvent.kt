/*
 * Data class of slot id, ad id and isFirst flag, compared by value.
 */
package app.events

data class AdInflateEvent(val slotId: String, val adId: String, val isFirst: Boolean)
