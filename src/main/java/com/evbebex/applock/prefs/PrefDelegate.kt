/*
 * Empty interface with no members to implement.
 */
package com.evbebex.applock.prefs

interface PrefDelegate {
}
