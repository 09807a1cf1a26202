package com.velmeren.astrotv.host;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
}
