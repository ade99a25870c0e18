/*
 * Shared base for app tests: starts the service once and reuses it while the static field holds
 * it, publishes its address through the property RequestBuilder reads, and offers helpers that run
 * the main looper, switch to a failing address and check error toasts.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import lyricsservice.LyricsService;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against the lyrics service stand-in on loopback, which the app's setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LyricsService service;

    @BeforeClass
    public static void startService() throws Exception {
        // The static field outlives each test class, so later subclasses reuse the running
        // service.
        if (service == null) {
            service = LyricsService.start(0);
        }
        // Set for every class, so each one starts pointing at the running service whatever ran
        // before.
        System.setProperty("lyrics.service.url", service.url());
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second cap; each pass idles the looper to deliver queued callbacks, then sleeps 10
        // ms so background requests can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A service that is down: nothing listens on that port. */
    protected static final String DOWN = "http://localhost:1/";

    /** A service that refuses every call: a path it doesn't know answers 404. */
    protected static String refusing() {
        return service.url() + "missing/";
    }

    /** Runs the app against another address, then points it back at the stand-in. */
    protected static void withService(String url, Runnable run) {
        System.setProperty("lyrics.service.url", url);
        // Cleared so assertLoadError counts only toasts shown during this run.
        ShadowToast.reset();
        try {
            run.run();
        } finally {
            System.setProperty("lyrics.service.url", service.url());
        }
    }

    /** Waits for the load-error message of each list; their progress bars have gone by then. */
    protected static void assertLoadError(View... progress) {
        // The count must match exactly, one toast per failed list, so with two bars the wait ends
        // at the second toast.
        waitFor(() -> ShadowToast.shownToastCount() == progress.length);
        assertEquals("Could not load. Check the connection and try again.", ShadowToast.getTextOfLatestToast());
        for (View bar : progress) {
            assertEquals(View.GONE, bar.getVisibility());
        }
        ShadowToast.reset();
    }
}
