/*
 * Clears the process state first, so App.onCreate runs against fresh singletons and stores.
 */
package com.evbebex.applock

/** The App as each test's process starts it (robolectric.properties): fresh statics, then the App's own start. */
class TestApp : App() {
    override fun onCreate() {
        clearProcessState()
        super.onCreate()
    }
}
