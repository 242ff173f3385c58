package com.lanlenor.cycling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import server.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in server, fresh for each test, and waiting for its answers. */
final class Server {
    static ApiServer fresh() throws IOException {
        ApiServer server = ApiServer.start();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (the answers of OkHttp threads land there). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    static JsonObject trip(String id, String date, String start, double km, int seconds, double calories) {
        JsonObject trip = new JsonObject();
        trip.addProperty("id", id);
        trip.addProperty("DATE", date);
        trip.addProperty("START_TIME", date + " " + start);
        trip.addProperty("TOTAL_DISTANCE", km);
        trip.addProperty("TOTAL_DURATION", String.valueOf(seconds));
        trip.addProperty("CALORIES", calories);
        trip.addProperty("TIME_MILISEC", String.valueOf(seconds / 60.0));
        trip.addProperty("TRIP_TITLE", "Trip " + id);
        return trip;
    }
}
