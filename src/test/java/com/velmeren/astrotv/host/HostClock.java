package com.velmeren.astrotv.host;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** The host's clock: runs the main looper's due work and gives the app's background threads time to answer. */
public final class HostClock {

    private HostClock() {
    }

    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until done (5 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Waits (5 s at most) for the app's work in the background to give the expected value. */
    public static void awaitEquals(Object expected, Supplier<Object> actual) throws InterruptedException {
        for (int i = 0; i < 50 && !expected.equals(actual.get()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(expected, actual.get());
    }
}
