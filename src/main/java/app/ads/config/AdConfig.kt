/*
 * Wraps the list of ad slot configurations in one immutable value.
 */
package app.ads.config

/**
 * Equality compares slot lists element by element, using AdSlotInfo.equals.
 */
data class AdConfig(
    val adSlots: List<AdSlotInfo>
)
