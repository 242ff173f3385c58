/*
 * Records rides through MainActivity and MyService together, feeding GPS fixes through the
 * shadowed LocationManager and moving time with the main looper. openHome grants the permission,
 * enables GPS, binds the service and opens the screen, keeping them in fields the helpers share,
 * so it must run first in every test that uses those helpers. A ride is start, fixes, unlock,
 * pause, resume and stop, and the saved trip is read back from the database by the ID the detail
 * screen is opened with. Further tests cover the clock across a pause and a repeated start,
 * leaving the screen, early ticks and a locked stop.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.TripDetailActivity;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.gpsSevice.MyService;
import com.lanlenor.cycling.model.CyclingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordRideTest {
    /**
     * Set by openHome, or directly by a test, and read by click, start and text.
     */
    private MainActivity main;
    /**
     * The bound service, driven by hand through onStartCommand and onDestroy.
     */
    private MyService service;
    /**
     * The LocationManager whose shadow receives simulated fixes; null until openHome runs.
     */
    private LocationManager locations;

    /** The host's part: the permission, a bound and started MyService, an enabled GPS. */
    private void openHome() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        service = Host.bindMyService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time runs what the screen posts on start-up before the test acts.
        seconds(1);
    }

    private void seconds(int count) {
        // Advances the paused main looper's clock and runs every task and timer falling due in it,
        // so timed work of the screen and service happens without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(count));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix(double latitude, float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(13.4);
        location.setSpeed(metresPerSecond);
        // Both the wall time and the elapsed-realtime stamp come from the current clocks, so a fix
        // is as fresh as the looper time it is sent at.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(location);
    }

    private void start() {
        click(R.id.btnStart);
        // The same service instance gets start id 1 right after the click;
        // aRepeatedStartKeepsOneClock later sends id 2 to it.
        service.onStartCommand(new Intent(main, MyService.class), 0, 1);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aRideIsRecordedAndSaved() {
        openHome();
        start();
        seconds(1);
        // Fixes are 0.0009 degrees of latitude apart, about 100 m each, so the two recorded steps
        // give the 0.20 km checked below.
        fix(52.5000, 5);
        seconds(1);
        fix(52.5009, 6); // about 100 m north
        // The buttons are locked while recording; ivLock unlocks them so pause and stop respond.
        click(R.id.ivLock);
        click(R.id.btnPause);
        seconds(2);
        fix(52.6, 9); // paused: not recorded
        click(R.id.btnResume);
        seconds(1);
        fix(52.5018, 7);
        seconds(1);
        // The chronometer counts only unpaused time.
        assertEquals("00:00:03", text(R.id.chronometer));
        assertEquals("0.20", text(R.id.tvDistance));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1 carries the running duration at the start of its title.
        String title = shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString();
        assertTrue(title, title.startsWith("Duration ~ 00:00:03 Speed:"));
        click(R.id.btnStop);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("home", detail.getStringExtra("HOMEFRAG"));
        // The detail screen is given the new row's ID, which reads the saved trip back.
        CyclingModel trip = new DatabaseHelper(main).getRecord(detail.getStringExtra("ID"));
        assertEquals("3", trip.getDuration());
        assertEquals(0.2, trip.getDistance(), 0.002);
        // Speeds are saved in km/h: the maximum is the fastest recorded fix, 7 m/s × 3.6 = 25.2,
        // and the average is the mean of the three recorded speeds, (5 + 6 + 7) / 3 = 6 m/s =
        // 21.6; the paused 9 m/s fix counts in neither.
        assertEquals(25.2, trip.getMaxSpeed(), 0.01);
        assertEquals(21.6, trip.getAvgSpeed(), 0.01);
        assertTrue(trip.getCalories() > 0);
        assertTrue(trip.getLatLonArray(), trip.getLatLonArray().startsWith("[{\"latitude\":\"52.5\",\"longitude\":\"13.4\"}"));
        // Counting "latitude" gives the number of saved points: three, without the paused fix.
        assertEquals(3, trip.getLatLonArray().split("latitude").length - 1);
        // Stopping clears the service's shared static point list.
        assertTrue(MyService.latLngArrayList.isEmpty());

        service.onDestroy(); // what the system does with the stopped service
        // A fix after destruction must not start filling the list again.
        fix(52.5027, 7);
        seconds(2);
        assertTrue(MyService.latLngArrayList.isEmpty());
    }

    @Test
    public void startAfterAllowingLocationRecordsTheRide() {
        openHome();
        // The permission is withdrawn after openHome, so pressing start has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is delivered by hand with the granted code.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        seconds(1);
        fix(52.5000, 5);
        seconds(1);
        fix(52.5009, 6);
        seconds(1);
        // One step of about 100 m between the two fixes gives 0.10 km.
        assertEquals("0.10", text(R.id.tvDistance));
        click(R.id.ivLock);
        click(R.id.btnStop);
        CyclingModel trip = new DatabaseHelper(main).getRecord(shadowOf(main).getNextStartedActivity().getStringExtra("ID"));
        assertNotNull(trip.getStartTime());
        // Both fixes sent after the grant are saved.
        assertEquals(2, trip.getLatLonArray().split("latitude").length - 1);
    }

    @Test
    public void pauseAndResumeKeepTheElapsedTime() {
        openHome();
        start();
        seconds(3);
        click(R.id.ivLock);
        click(R.id.btnPause);
        seconds(5);
        // Five paused seconds leave the reading at 00:00:03.
        assertEquals("00:00:03", text(R.id.chronometer));
        click(R.id.btnResume);
        seconds(3);
        // The clock goes on from where it stopped, so the five paused seconds are never added.
        assertEquals("00:00:05", text(R.id.chronometer));
    }

    /**
     * The de qualifier switches to German formatting, whose decimal comma must not change the
     * saved distance of about 0.1 km or the 6 m/s = 21.6 km/h maximum.
     */
    @Test
    @Config(qualifiers = "de")
    public void aRideInAGermanLocaleIsSaved() {
        openHome();
        start();
        seconds(1);
        fix(52.5000, 5);
        seconds(1);
        fix(52.5009, 6);
        seconds(1);
        click(R.id.ivLock);
        click(R.id.btnStop);
        CyclingModel trip = new DatabaseHelper(main).getRecord(shadowOf(main).getNextStartedActivity().getStringExtra("ID"));
        assertEquals(0.1, trip.getDistance(), 0.002);
        assertEquals(21.6, trip.getMaxSpeed(), 0.01);
    }

    @Test
    public void aRepeatedStartKeepsOneClock() {
        openHome();
        start();
        // A second start with a new start id reaches the same service; three running seconds must
        // still read 00:00:03, not a doubled count.
        service.onStartCommand(new Intent(main, MyService.class), 0, 2);
        seconds(3);
        click(R.id.ivLock);
        click(R.id.btnPause);
        seconds(5);
        assertEquals("00:00:03", text(R.id.chronometer));
    }

    @Test
    public void leavingTheScreenReleasesItsReceiversAndBinding() {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept so the test can step the screen through pause, stop, start and
        // resume.
        ActivityController<MainActivity> controller = Host.mainScreenController();
        seconds(1);
        controller.pause();
        seconds(1);
        // After onPause no receiver for location provider changes stays registered with the
        // application.
        assertEquals(0, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction(LocationManager.PROVIDERS_CHANGED_ACTION)).count());
        controller.stop().start().resume();
        seconds(1);
        // Coming back binds again, leaving exactly one connection instead of one more per resume.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    /** A running service's tick can come before the new screen is connected to it. */
    @Test
    public void aTickBeforeTheServiceIsConnectedWaitsForTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to MyService fails, so the screen never gets a connection and only the
        // broadcasts reach it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MyService.class));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two ticks with the same duration, one running and one paused, are sent while the screen
        // has no service connection.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("DURATION").putExtra("DURATION", "00:00:07").putExtra("IS_RUNNING", true));
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("DURATION").putExtra("DURATION", "00:00:07").putExtra("IS_PAUSE", true));
        seconds(1);
        // After a second the chronometer shows the broadcast duration.
        assertEquals("00:00:07", text(R.id.chronometer));
    }

    @Test
    public void stopWhileLockedOnlySaysToUnlock() {
        openHome();
        start();
        seconds(1);
        // Stop is pressed without ivLock, so the buttons are still locked.
        click(R.id.btnStop);
        assertEquals("Unlock the buttons first", ShadowToast.getTextOfLatestToast());
        // Nothing is written to the database.
        assertTrue(new DatabaseHelper(main).getAll().isEmpty());
    }
}
