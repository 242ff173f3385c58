package com.lanlenor.cycling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lanlenor.cycling.R;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.libs.Utils.MySharedPref;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A trip entered by hand. It is stored like a recorded one, waiting to be uploaded, with an empty
 * route and the figures a ride would give for its distance and duration.
 */
public class ManualEntryActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String image = "";

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_entry);
        Date now = new Date();
        ((EditText) findViewById(R.id.manual_date)).setText(new SimpleDateFormat(getString(R.string.ddmmyyyy)).format(now));
        ((EditText) findViewById(R.id.manual_start_time)).setText(new SimpleDateFormat("HH:mm").format(now));
        findViewById(R.id.manual_image).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.manual_save).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            image = data.getData().toString();
            Glide.with(this).load(data.getData()).into((ImageView) findViewById(R.id.manual_image));
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void save() {
        double km, minutes;
        Date start;
        try {
            km = Double.parseDouble(text(R.id.manual_distance));
            minutes = Double.parseDouble(text(R.id.manual_duration));
            start = dateTime.parse(text(R.id.manual_date) + " " + text(R.id.manual_start_time) + ":00");
        } catch (NumberFormatException | ParseException e) {
            Toast.makeText(this, R.string.manual_entry_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        int seconds = (int) Math.round(minutes * 60);
        DecimalFormat twoDecimals = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        double avgSpeed = Double.parseDouble(twoDecimals.format(km / (seconds / 3600.0)));
        double pace = Double.parseDouble(twoDecimals.format(minutes / km));
        // As MyService adds up, one fix a second: (0.84 + weight) x speed x 1.07 each, over 1000.
        int weight = Integer.parseInt(MySharedPref.getString(this, "weight", "50"));
        String calories = twoDecimals.format((0.84 + weight) * avgSpeed * 1.07 * seconds / 1000);
        new DatabaseHelper(this).insertManualRecord(dateTime.format(start), dateTime.format(new Date(start.getTime() + seconds * 1000L)),
                "[]", avgSpeed, km, dateTime.format(start).substring(0, 10), String.valueOf(seconds), avgSpeed, calories, "[]", pace,
                String.valueOf(minutes), "[]", 0, text(R.id.manual_title), text(R.id.manual_description),
                String.valueOf((int) ((RatingBar) findViewById(R.id.manual_rating)).getRating()), image);
        setResult(RESULT_OK);
        finish();
    }
}
