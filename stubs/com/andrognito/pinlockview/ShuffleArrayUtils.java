// Stand-in for PinLockView's ShuffleArrayUtils (com.andrognito.pinlockview), public here: shuffles the keypad digits.
package com.andrognito.pinlockview;

import java.util.Random;

public class ShuffleArrayUtils {
    private static final Random RANDOM = new Random();

    /** A shuffled copy of {@code array} (Fisher-Yates). */
    public static int[] shuffle(int[] array) {
        int[] result = array.clone();
        for (int i = result.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int t = result[i];
            result[i] = result[j];
            result[j] = t;
        }
        return result;
    }
}
