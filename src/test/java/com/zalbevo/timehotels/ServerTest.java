package com.zalbevo.timehotels;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.server.HotelServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for a test class and points the app's server-address setting at it. */
public abstract class ServerTest {
    protected static HotelServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HotelServer.start(0);
        System.setProperty("hotel.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("hotel.server");
        server.stop();
    }

    /** Runs the main looper, where Volley delivers its answers, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
