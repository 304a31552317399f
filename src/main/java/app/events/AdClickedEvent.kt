/*
 * Data class pairing a slot id with an id, compared by value.
 */
package app.events

data class AdClickedEvent(val slotId: String, val id: String)
