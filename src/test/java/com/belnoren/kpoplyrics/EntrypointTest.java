/*
 * Checks that EntrypointActivity creates its database during onCreate and sends its status request
 * without blocking the main thread. A loopback HttpServer records the request path, then holds its
 * 403 reply until the answer latch opens. While the reply is held, the main looper must have
 * nothing to run. Once the reply is released, work must arrive on the main queue. The
 * lyrics.service.url property points at this server during the test and goes back to the AppTest
 * service in finally.
 */
package com.belnoren.kpoplyrics;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.MessageQueue;

import com.belnoren.kpoplyrics.services.local.AppDatabase;
import com.belnoren.kpoplyrics.ui.activities.EntrypointActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EntrypointTest extends AppTest {

    @Test
    public void opensDatabaseAndAsksStatusOffMainThread() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        String[] path = new String[1];
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        HttpServer status = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        status.createContext("/", x -> {
            path[0] = x.getRequestURI().getPath();
            asked.countDown();
            try {
                // The handler blocks here for at most five seconds, so the client's call stays
                // pending while the test inspects the main queue.
                answer.await(5, SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the 403 with no body.
            x.sendResponseHeaders(403, -1);
            x.close();
        });
        status.start();
        System.setProperty("lyrics.service.url", "http://localhost:" + status.getAddress().getPort() + "/");
        try {
            // Clears AppDatabase's static instance by reflection. The activity must then open the
            // database itself instead of reusing one left by an earlier test.
            Field db = AppDatabase.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
            // Only create() runs, so the database file and the request must both come from
            // onCreate.
            EntrypointActivity entry = Robolectric.buildActivity(EntrypointActivity.class).create().get();
            assertTrue(entry.getDatabasePath("kpoplyrics.db").exists());
            assertTrue(asked.await(5, SECONDS));
            assertEquals("/service.example", path[0]);
            MessageQueue queue = Looper.getMainLooper().getQueue();
            // Runs all pending main-thread work while the server still holds the reply. An idle
            // queue afterwards shows the request is neither blocking the main thread nor has it
            // posted anything yet.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(queue.isIdle());
            answer.countDown();
            // After the reply is released, polls for up to five seconds for a message to land on
            // the main queue, which shows the response is handed back to the main thread.
            long end = System.currentTimeMillis() + 5000;
            while (queue.isIdle() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertFalse(queue.isIdle());
            // Runs that posted work so it does not leak into the next test.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("lyrics.service.url", service.url());
            status.stop(0);
        }
    }
}
