package com.jalteria.plesiran;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper in small steps until the condition holds (the backend answers on other threads). */
public class Wait {
    /**
     * At most 400 rounds of 50 ms looper time plus 10 ms real sleep, about 4 s of wall time,
     * before failing. The looper always runs once before the first check.
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // idleFor only moves the looper clock; the real sleep gives the backend threads
                // time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for a second, long enough for any answer of the stand-in to arrive. */
    public static void aSecond() {
        long end = System.currentTimeMillis() + 1000;
        // The condition reads the wall clock, so a full real second passes whatever the looper
        // clock does.
        until(() -> System.currentTimeMillis() > end);
    }

    /** The running network threads of all Volley request queues. */
    public static long volleyThreads() {
        // Counts live dispatcher threads across the whole JVM; tests compare counts before and
        // after to see queues start or stop.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }
}
