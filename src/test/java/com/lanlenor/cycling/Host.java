package com.lanlenor.cycling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.gpsSevice.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helpers doing the host's part: the stand-in server, fresh for each test, waiting for its answers, binding MyService. */
final class Host {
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

    /** Robolectric neither starts nor binds services itself: MyService is created and its binder handed on. */
    static MyService bindMyService() {
        Application app = RuntimeEnvironment.getApplication();
        MyService service = Robolectric.buildService(MyService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), service.onBind(null));
        return service;
    }

    /** The main screen as Welcome's Save opens it: location allowed and MyService bound. */
    static MainActivity mainScreen() {
        return mainScreenController().get();
    }

    /** mainScreen, for a test that takes the screen through its lifecycle. */
    static ActivityController<MainActivity> mainScreenController() {
        bindMyService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The position of a country in a country spinner, whose rows read "flag\t name". */
    static int country(Spinner countries, String name) {
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).toString().endsWith("\t " + name)) return i;
        }
        return -1;
    }

    static JsonObject trip(String id, String date, String start, double km, int seconds, double calories) {
        JsonObject trip = new JsonObject();
        trip.addProperty("id", id);
        trip.addProperty("DATE", date);
        trip.addProperty("START_TIME", date + " " + start);
        trip.addProperty("STOP_TIME", date + " 23:00:00");
        trip.addProperty("TOTAL_DISTANCE", km);
        trip.addProperty("TOTAL_DURATION", String.valueOf(seconds));
        trip.addProperty("CALORIES", calories);
        trip.addProperty("TIME_MILISEC", String.valueOf(seconds / 60.0));
        trip.addProperty("TRIP_TITLE", "Trip " + id);
        trip.addProperty("AVG_SPEED", km / (seconds / 3600.0));
        trip.addProperty("MAX_SPEED", 30);
        trip.addProperty("AVG_PACE", seconds / 60.0 / km);
        trip.addProperty("LATLON_ARRAY", "[]");
        trip.addProperty("SPEED_ARRAY", "[12.5, 20.0]");
        trip.addProperty("TIME_ARRAY", "[0, " + seconds + "]");
        return trip;
    }
}
