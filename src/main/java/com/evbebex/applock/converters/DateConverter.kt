/*
 * Room type converters that map a Date to its epoch-millisecond Long and back.
 */
package com.evbebex.applock.converters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {

    @TypeConverter
    fun toTimestamp(date: Date): Long = date.time

    @TypeConverter
    fun toDate(timestamp: Long): Date = Date(timestamp)
}
