package app.ads.config

import androidx.core.util.ObjectsCompat

/**
 * Immutable data class representing the configuration for an ad slot.
 */
data class AdSlotInfo(
    val id: String, // Unique identifier for the slot
    val clickViews: ClickViews? = null, // Optional, defaults to null
    val adIds: AdIds
) {
    /** The click configuration; null makes every ad view clickable. */
    val clickViewsValue: ClickViews? get() = clickViews

    /**
     * Compares every field with null-safe equality, replacing the generated data class equals.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is AdSlotInfo) return false
        return ObjectsCompat.equals(id, obj.id) &&
                ObjectsCompat.equals(clickViews, obj.clickViews) &&
                ObjectsCompat.equals(adIds, obj.adIds)
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, keeping equal slots hash-consistent.
        return ObjectsCompat.hash(id, clickViews, adIds)
    }

    /**
     * Nested class for clickable view configurations.
     */
    class ClickViews(
        val icon: Boolean,
        val title: Boolean,
        val desc: Boolean,
        val media: Boolean,
        val cta: Boolean
    ) {

        /**
         * All five flags must match; two instances with identical flags are equal.
         */
        override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj !is ClickViews) return false
            return icon == obj.icon &&
                    title == obj.title &&
                    desc == obj.desc &&
                    media == obj.media &&
                    cta == obj.cta
        }

        /**
         * Boolean flags are boxed for hashing, matching the fields used by equals.
         */
        override fun hashCode(): Int {
            return ObjectsCompat.hash(icon, title, desc, media, cta)
        }

        override fun toString(): String {
            return "ClickViews{" +
                    "icon=" + icon +
                    ", title=" + title +
                    ", desc=" + desc +
                    ", media=" + media +
                    ", cta=" + cta +
                    '}'
        }
    }

    /**
     * Nested class for ad IDs per provider.
     * Only fbId and admobId take part in equality, hashing and toString.
     */
    class AdIds(
        val fbId: String? = null,
        val admobId: String? = null,
        val idThree: String? = null,
        val idFour: String? = null
    ) {

        override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj !is AdIds) return false
            // Only fbId and admobId are compared, so instances differing in idThree or idFour are
            // equal.
            return ObjectsCompat.equals(fbId, obj.fbId) && ObjectsCompat.equals(admobId, obj.admobId)
        }

        override fun hashCode(): Int {
            // Hashes the same two fields as equals so equal instances share a hash code.
            return ObjectsCompat.hash(fbId, admobId)
        }

        /**
         * Leaves out idThree and idFour, consistent with equality.
         */
        override fun toString(): String {
            return "AdIds{" +
                    "fbId='" + fbId + '\'' +
                    ", admobId='" + admobId + '\'' +
                    '}'
        }
    }
}
