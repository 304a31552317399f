/*
 * Checks GsonHelper's list reading in both directions. A list written by toJson reads back equal,
 * including an Intruder whose text fields are null. Malformed or null JSON reads as an empty list
 * instead of throwing.
 */
package com.evbebex.applock.data.json

import com.evbebex.applock.shared.model.intruder.Intruder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GsonHelperTest {

    @Test
    fun listRoundTripsAndBadJsonReadsAsEmptyList() {
        val intruders = listOf(Intruder("com.example.mail", 1000L, "/x/1.jpg"), Intruder(null, 2000L, null))

        val json = GsonHelper.toJson(intruders)

        assertEquals(intruders, GsonHelper.fromJsonList(json, Array<Intruder>::class.java))
        assertTrue(GsonHelper.fromJsonList("{not json", Array<Intruder>::class.java).isEmpty())
        assertTrue(GsonHelper.fromJsonList(null, Array<Intruder>::class.java).isEmpty())
    }
}
