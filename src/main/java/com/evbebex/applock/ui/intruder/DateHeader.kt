/*
 * Carries the formatted date text that one intruder list header row shows.
 */
package com.evbebex.applock.ui.intruder

class DateHeader(val date: String)
