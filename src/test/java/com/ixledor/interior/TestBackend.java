package com.ixledor.interior;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ConcurrentModificationException;
import java.util.function.BooleanSupplier;

/** Waits in tests for the backend stand-in's answers. */
public final class TestBackend {
    private TestBackend() {
    }

    /** Runs the main looper until done holds, as answers come back from the server's threads. */    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!holds(done)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The check reads the stand-in's store while its threads may still write to it: a read caught mid-write is read again. */
    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (ConcurrentModificationException e) {
            return false;
        }
    }
}
