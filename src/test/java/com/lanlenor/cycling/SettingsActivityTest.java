/*
 * Checks that the settings screen stores the distance unit and map type chosen on its tab bars,
 * selects them again when reopened, and that the main screen's home tab uses both: in its unit
 * labels and in the type it gives the map.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.tabs.TabLayout;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.SettingsActivity;
import com.lanlenor.libs.Utils.MySharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One second of looper time lets the screen select its stored tabs before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return settings;
    }

    private int selected(SettingsActivity settings, int tabs) {
        return ((TabLayout) settings.findViewById(tabs)).getSelectedTabPosition();
    }

    @Test
    public void unitAndMapTypeAreStoredReselectedAndUsedByTheHomeTab() throws Exception {
        SettingsActivity settings = open();
        // With nothing stored, measurement tab 3 is selected, matching the default of 3 used when
        // reading the preference below.
        assertEquals(3, selected(settings, R.id.tab_measurement_type));
        ((TabLayout) settings.findViewById(R.id.tab_measurement_type)).getTabAt(4).select();
        ((TabLayout) settings.findViewById(R.id.tab_map_type)).getTabAt(1).select();
        // Selecting a tab saves it at once: measurement stores the tab position 4 itself, while
        // map type stores position plus one, so tab 1 becomes 2.
        assertEquals(4, MySharedPref.getInt(settings, "measurementType", 3));
        assertEquals(2, MySharedPref.getInt(settings, "maptype", 1));

        SettingsActivity again = open();
        // A new settings screen reads the stored values back into its tabs.
        assertEquals(4, selected(again, R.id.tab_measurement_type));
        assertEquals(1, selected(again, R.id.tab_map_type));

        MainActivity main = Host.mainScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Measurement type 4 gives miles on the home tab's labels.
        assertEquals("Distance (mi)", ((TextView) main.findViewById(R.id.unit_distance)).getText().toString());
        assertEquals("Speed (mi/h)", ((TextView) main.findViewById(R.id.unit_speed)).getText().toString());
        int[] mapType = {0};
        SupportMapFragment map = (SupportMapFragment) main.getSupportFragmentManager().findFragmentByTag("Home")
                .getChildFragmentManager().findFragmentById(R.id.mapView);
        // getMapAsync hands over the map through a callback, so the array carries the value out of
        // the lambda and the idle below runs the callback.
        map.getMapAsync(googleMap -> mapType[0] = googleMap.mapType);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mapType[0]);
    }
}
