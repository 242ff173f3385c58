/*
 * Robolectric tests that insert one finished trip into the app database, then open the trip detail
 * and history screens by intent with that row's id. open builds each screen through onResume and
 * idles the main looper, so posted work has run before any check. The detail test checks the shown
 * figures and route, walks the dialog, reads the row back to prove the answers were saved, then
 * shares and goes back. The history test checks the speed chart and the route tab.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.lanlenor.cycling.activity.HistoryActivity;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.TripDetailActivity;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.model.CyclingModel;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripDetailTest {
    /**
     * Three points 0.0009 degrees of latitude apart, written as JSON strings; both tests expect a
     * three-point polyline from it.
     */
    private static final String ROUTE = "[{\"latitude\":\"52.5\",\"longitude\":\"13.4\"},{\"latitude\":\"52.5009\",\"longitude\":\"13.4\"},"
            + "{\"latitude\":\"52.5018\",\"longitude\":\"13.4\"}]";

    /** A trip as HomeFragment saves it on Stop. */
    private String recordedTrip() {
        // The returned row id, as text, is what open passes as the ID extra. The figures agree:
        // 605 s is 00:10:05 and about 10.08 min, and 10.08 min over 3.5 km gives the 2.88 min/km
        // pace.
        return String.valueOf(new DatabaseHelper(RuntimeEnvironment.getApplication()).insertNew("2026-12-14 08:00:00", "2026-12-14 08:10:05",
                ROUTE, 21.6, 3.5, "2026-12-14", "605", 25.2, "123.45", "[18.0, 21.6, 25.2]", 2.88, "10.08",
                "[1000, 2000, 3000]", 0));
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The permission is granted before build because setup() runs onCreate through onResume at
     * once; the idle then runs what the screen posted, such as map callbacks.
     */
    private <T extends Activity> T open(Class<T> screen, String id, String from) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ID", id).putExtra("HOMEFRAG", from);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A one-element array lets the lambda hand back the map; the callback may be posted, so the
     * looper is idled first, and null comes back if it never ran.
     */
    private GoogleMap map(Activity activity, int mapView) {
        GoogleMap[] map = {null};
        ((MapView) activity.findViewById(mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Picks a picture through the cropper stand-in, as the rider would in the image step. */
    private void pickPicture(TripDetailActivity detail, View form) throws Exception {
        // A real PNG is written so the Uri in the picker result names a file that exists and
        // decodes.
        File picture = new File(detail.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.image).performClick();
        Intent toCropper = shadowOf(detail).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCropper).setup().get();
        // The chain is replayed in order: the cropper, built from the detail screen's intent,
        // starts its own picker, gets the file from it, and its result code and intent are then
        // handed back to the detail screen.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(detail).receiveResult(toCropper, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void showsTheTripAsksForItsDetailsAndSharesIt() throws Exception {
        String id = recordedTrip();
        TripDetailActivity detail = open(TripDetailActivity.class, id, "home");
        View screen = detail.getWindow().getDecorView();
        assertEquals("00:10:05", text(screen, R.id.tvTotalDuration));
        // Two decimals here, while the history screen shows the same distance as "3.5 km".
        assertEquals("3.50 km", text(screen, R.id.tvTotalDistance));
        assertEquals("21.60 km/h", text(screen, R.id.avgSpeed));
        assertEquals("25.20 km/h", text(screen, R.id.tvMaxSpeed));
        assertEquals("123.45 kcal", text(screen, R.id.tvCalories));
        assertEquals("2.88 min/km", text(screen, R.id.tvAvgPace));
        assertEquals(3, map(detail, R.id.mapView).polylines.get(0).options.points.size());

        // The rating form is the newest dialog once the screen has opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.findViewById(R.id.login);
        ((RatingBar) form.findViewById(R.id.rating)).setRating(4);
        form.findViewById(R.id.btn_continue_1).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_step_2).getVisibility());
        pickPicture(detail, form);
        form.findViewById(R.id.btn_continue_2).performClick();
        ((EditText) form.findViewById(R.id.edt_trip_name)).setText("Sunday ride");
        form.findViewById(R.id.btn_continue_3).performClick();
        ((EditText) form.findViewById(R.id.edt_description)).setText("Windy by the river");
        form.findViewById(R.id.btn_continue_done).performClick();

        // A fresh DatabaseHelper reads the stored row, not what the dialog still holds.
        CyclingModel trip = new DatabaseHelper(detail).getRecord(id);
        assertEquals("Sunday ride", trip.getTripTitle());
        assertEquals("Windy by the river", trip.getTripDescription());
        assertEquals("4", trip.getTripRatting());
        assertTrue(trip.getTripImage(), new File(trip.getTripImage()).isFile());
        assertEquals("Sunday ride", text(screen, R.id.trip_title));

        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // read() gives -1 on an empty stream, so this passes only if the shared Uri opens and has
        // at least one byte.
        assertTrue(detail.getContentResolver().openInputStream(picture).read() >= 0);

        screen.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyShowsTheSpeedsAndTheRoute() {
        HistoryActivity history = open(HistoryActivity.class, recordedTrip(), null);
        // One entry per value of the stored speed list, so three, the third being 25.2.
        List<Entry> speeds = ((LineChart) history.findViewById(R.id.chart1)).getData().getDataSets().get(0).getYVals();
        assertEquals(3, speeds.size());
        assertEquals(25.2f, speeds.get(2).getVal(), 1e-4);

        ((TabLayout) history.findViewById(R.id.history_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = map(history, R.id.mapView);
        assertEquals(3, map.polylines.get(0).options.points.size());
        // The marker at index 1 lies on the last point of ROUTE.
        assertEquals(52.5018, map.markers.get(1).options.position.latitude, 1e-9);
        assertEquals("3.5 km", text(history.getWindow().getDecorView(), R.id.tvDistance));
    }
}
