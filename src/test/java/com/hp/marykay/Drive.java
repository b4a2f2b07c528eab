/*
 * Polls a condition from a Robolectric test. Each round drains the main looper, asks the probe,
 * and returns the result once it is neither null nor Boolean.FALSE. Between rounds it sleeps 20 ms
 * so background threads can post their results. After about 20 seconds it throws an
 * AssertionError, which callers can catch as a timeout.
 */
package com.hp.marykay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** Runs the main looper while background work (network, IO dispatchers) finishes. */
public final class Drive {
    private Drive() {
    }

    public static <T> T until(Supplier<T> probe) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            // A Boolean probe keeps polling while it returns false and returns TRUE when it
            // succeeds. Any other non-null value, such as an Intent, is returned as soon as it
            // appears.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
