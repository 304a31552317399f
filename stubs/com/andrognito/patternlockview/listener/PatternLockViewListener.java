// Stand-in for PatternLockView's PatternLockViewListener (com.andrognito.patternlockview, not on Maven Central).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; {@code pattern} holds the dots in the order drawn. */
    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
