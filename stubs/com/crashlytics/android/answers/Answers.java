// Stand-in for Fabric Answers (com.crashlytics.android.answers.Answers): plain, events are dropped.
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    /**
     * Always returns this one instance, whereas the library looks the kit up through Fabric.
     */
    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}
