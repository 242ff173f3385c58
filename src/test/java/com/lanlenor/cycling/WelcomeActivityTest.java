/*
 * Robolectric tests of the first-run profile screen: each fills name, gender and country, picks
 * units, moves the height ruler and weight bar, saves, then reads the stored values from shared
 * preferences and checks whether MainActivity was started. open and click idle the main looper for
 * five seconds so delayed posts run before the next step. The last test shows that saving without
 * location first asks for it and only stores and moves on once it is granted.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.WelcomeActivity;
import com.lanlenor.libs.Utils.MySharedPref;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * scroll moves a ruler by cells × CELL pixels, so one CELL is one mark.
     */
    private static final int CELL = 20; // R.dimen.item_width in px at the default density

    private WelcomeActivity open() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    private void click(WelcomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void scroll(WelcomeActivity activity, int ruler, int cells) {
        ((RecyclerView) activity.findViewById(ruler)).scrollBy(cells * CELL, 0);
    }

    private void fill(WelcomeActivity activity) {
        ((EditText) activity.findViewById(R.id.etUserName)).setText("Ann");
        click(activity, R.id.female);
        Spinner countries = activity.findViewById(R.id.spCountry);
        countries.setSelection(Host.country(countries, "Germany"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains every started intent, so a later call only sees starts made after this one; intents
     * without a component are skipped.
     */
    private boolean startedMain(WelcomeActivity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) return true;
        }
        return false;
    }

    /**
     * A key never written reads as "".
     */
    private String pref(String key) {
        return MySharedPref.getString(org.robolectric.RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void saveInKgAndCmStoresTheRiderAndOpensTheMainScreen() {
        WelcomeActivity activity = open();
        fill(activity);
        click(activity, R.id.cm);
        assertEquals("30 Cm", ((TextView) activity.findViewById(R.id.numberpicker)).getText().toString());
        // The cm ruler starts at 30, so 135 marks on gives the 165 stored below.
        scroll(activity, R.id.rv_height_feet, 135);
        IndicatorSeekBar weight = activity.findViewById(R.id.weight);
        weight.setProgress(64);
        Canvas canvas = new Canvas(Bitmap.createBitmap(weight.getWidth(), weight.getHeight(), Bitmap.Config.ARGB_8888));
        weight.draw(canvas);
        // The first text the bar draws is its indicator label, which must show 64.
        assertEquals("64", shadowOf(canvas).getDrawnTextEvent(0).text);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, R.id.btnSave);

        assertEquals("Ann", pref("NAME"));
        assertEquals("female", pref("gender"));
        assertEquals("Germany", pref("country"));
        assertEquals("165", pref("height"));
        assertEquals("64", pref("weight"));
        // Age is never set in this test, so 18 is the screen's starting value.
        assertEquals("18", pref("age"));
        assertTrue(startedMain(activity));
    }

    @Test
    public void saveInLbAndFeetStoresCentimetresAndWholeKilograms() {
        WelcomeActivity activity = open();
        fill(activity);
        click(activity, R.id.lbs);
        ((IndicatorSeekBar) activity.findViewById(R.id.weight)).setProgress(154);
        click(activity, R.id.feet);
        scroll(activity, R.id.rv_height_feet_cm, 7); // the inch ruler starts at 0; feet stay 5
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity, R.id.btnSave);
        // 5 ft 7 in is 67 in, 170.18 cm, stored as 170.
        assertEquals("170", pref("height"));
        // 154 lb is about 69.85 kg; the stored 70 shows the weight is rounded, not cut.
        assertEquals("70", pref("weight"));

        scroll(activity, R.id.rv_height_feet, 1); // only the feet ruler: 6 ft 7 in
        click(activity, R.id.btnSave);
        // 6 ft 7 in is 79 in, 200.66 cm, stored as 200, so height is cut to whole centimetres,
        // unlike weight.
        assertEquals("200", pref("height"));
    }

    @Test
    public void aScreenMadeAgainAfterFeetHasTheWholeCentimetreRuler() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(controller.get(), R.id.feet);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // rv_height_feet holds the cm ruler in the first test and the feet ruler once feet is
        // chosen, so after recreate it must again hold the whole cm list.
        assertEquals(252, ((RecyclerView) controller.get().findViewById(R.id.rv_height_feet)).getAdapter().getItemCount());
    }

    @Test
    public void saveWithoutThePermissionAsksForItAndGoesOnOnceGranted() {
        WelcomeActivity activity = open();
        fill(activity);
        // Saving without the permission must not open the main screen; it requests location with
        // code 4, which the calls below answer.
        click(activity, R.id.btnSave);
        assertFalse(startedMain(activity));
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The system's reply is delivered by hand; after a denial the latest dialog must not be
        // left showing.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once granted, the same callback goes on with the held-back save, so the name is stored
        // and MainActivity starts.
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(startedMain(activity));
        assertEquals("Ann", pref("NAME"));
    }
}
