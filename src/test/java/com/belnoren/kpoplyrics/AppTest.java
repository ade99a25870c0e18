package com.belnoren.kpoplyrics;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import lyricsservice.LyricsService;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test against the lyrics service stand-in on loopback, which the app's setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LyricsService service;

    @BeforeClass
    public static void startService() throws Exception {
        if (service == null) {
            service = LyricsService.start(0);
        }
        System.setProperty("lyrics.service.url", service.url());
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
