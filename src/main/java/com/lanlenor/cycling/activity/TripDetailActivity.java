package com.lanlenor.cycling.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanlenor.cycling.R;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.databinding.ActivityTripDetailBinding;
import com.lanlenor.cycling.databinding.DialogSaveDataBinding;
import com.lanlenor.cycling.fragments.HistoryMapFragment;
import com.lanlenor.cycling.model.CyclingModel;
import com.lanlenor.cycling.utils.Utils;
import com.lanlenor.libs.Utils.MySharedPref;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * One trip: its figures, its route and its share card. After a ride (HOMEFRAG=home) it first asks
 * for the trip's details: rating, picture, name and description, one step at a time.
 */
public class TripDetailActivity extends AppCompatActivity {
    private ActivityTripDetailBinding binding;
    private DatabaseHelper databaseHelper;
    private String id;
    private DialogSaveDataBinding form;
    private String image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trip_detail);
        databaseHelper = new DatabaseHelper(this);
        id = getIntent().getStringExtra("ID");
        binding.mapView.onCreate(savedInstanceState);
        binding.shareMapView.onCreate(savedInstanceState);
        showTrip();
        binding.imgBack.setOnClickListener(v -> onBackPressed());
        View.OnClickListener openHistory = v -> startActivity(new Intent(this, HistoryActivity.class).putExtra("ID", id).putExtra("TRIP", getIntent().getStringExtra("TRIP")));
        binding.imgZoom.setOnClickListener(openHistory);
        binding.cardMap.setOnClickListener(openHistory);
        binding.share.setOnClickListener(v -> share());
        binding.imgShare.setOnClickListener(v -> share());
        if ("home".equals(getIntent().getStringExtra("HOMEFRAG"))) showSaveDataForm();
    }

    /** After a ride the main screen was closed: going back opens it again. */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ("home".equals(getIntent().getStringExtra("HOMEFRAG"))) startActivity(new Intent(this, MainActivity.class));
    }

    private void showTrip() {
        CyclingModel trip = databaseHelper.getRecord(id, getIntent().getStringExtra("TRIP"));
        DecimalFormat twoDecimals = new DecimalFormat("0.00");
        String duration = Utils.secondToTime((int) Double.parseDouble(trip.getDuration()));
        String distance = Utils.ConvertDistance(trip.getDistance(), MySharedPref.getInt(this, "measurementType", 3));
        String calories = twoDecimals.format(trip.getCalories()) + getString(R.string.kcal);
        binding.tripDate.setText(Utils.dateFormatChange(trip.getStartTime()));
        binding.tripTitle.setText(trip.getTripTitle());
        binding.tripDescription.setText(trip.getTripDescription());
        binding.rating.setRating(trip.getTripRatting() == null || trip.getTripRatting().isEmpty() ? 0 : Float.parseFloat(trip.getTripRatting()));
        binding.tvTotalDuration.setText(duration);
        binding.tvStartTime.setText(trip.getStartTime());
        binding.avgSpeed.setText(twoDecimals.format(trip.getAvgSpeed()) + getString(R.string.kph));
        binding.tvMaxSpeed.setText(twoDecimals.format(trip.getMaxSpeed()) + getString(R.string.kph));
        binding.tvTotalDistance.setText(distance);
        binding.tvCalories.setText(calories);
        binding.tvAvgPace.setText(twoDecimals.format(trip.getAvgPace()) + getString(R.string.min_km));
        binding.userName.setText(MySharedPref.getString(this, "NAME", ""));
        binding.shareDuration.setText(duration);
        binding.shareDistance.setText(distance);
        binding.shareCalories.setText(calories);
        Glide.with(this).load(MySharedPref.getString(this, "IMAGEURL", "")).placeholder(R.drawable.ic_profile_pic).into(binding.imgProfile);
        Glide.with(this).load(trip.getTripImage()).placeholder(R.drawable.app_logo).into(binding.tripImage);
        Glide.with(this).load(trip.getTripImage()).into(binding.tripShareimage);
        List<LatLng> route = HistoryMapFragment.route(trip.getLatLonArray());
        drawRoute(binding.mapView, route);
        drawRoute(binding.shareMapView, route);
    }

    private void drawRoute(MapView mapView, List<LatLng> route) {
        mapView.getMapAsync(map -> {
            map.clear();
            if (route.isEmpty()) return;
            map.addPolyline(new PolylineOptions().addAll(route).width(15).color(getResources().getColor(R.color.colorPrimary)));
            map.addMarker(new MarkerOptions().position(route.get(0)).title("Start").icon(BitmapDescriptorFactory.fromResource(R.drawable.start_pin)));
            map.addMarker(new MarkerOptions().position(route.get(route.size() - 1)).title("End").icon(BitmapDescriptorFactory.fromResource(R.drawable.stop_pin)));
            map.moveCamera(CameraUpdateFactory.newLatLng(route.get(0)));
        });
    }

    /** Shares the share card as a picture. */
    private void share() {
        View card = binding.layoutShare;
        if (card.getWidth() == 0) {
            card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        }
        Bitmap picture = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(picture));
        File file = new File(getCacheDir(), "shared/trip" + id + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, "com.lanlenor.cycling.files", file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, binding.tripTitle.getText()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.app_name)));
    }

    private void showSaveDataForm() {
        form = DialogSaveDataBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this);
        dialog.setContentView(form.getRoot());
        dialog.setCancelable(false);
        step(1);
        form.btnContinue1.setOnClickListener(v -> step(2));
        form.image.setOnClickListener(v -> CropImage.activity().start(this));
        form.btnContinue2.setOnClickListener(v -> step(3));
        form.btnContinue3.setOnClickListener(v -> step(4));
        form.btnContinueDone.setOnClickListener(v -> {
            databaseHelper.updateRecord(id, String.valueOf(form.edtTripName.getText()), String.valueOf(form.edtDescription.getText()),
                    String.valueOf((int) form.rating.getRating()), image);
            dialog.dismiss();
            showTrip();
        });
        dialog.show();
    }

    /** Shows the form's step (1 to 4) and marks the steps reached. */
    private void step(int step) {
        View[] layouts = {form.layoutStep1, form.layoutStep2, form.layoutStep3, form.layoutStep4};
        TextView[] marks = {form.step1, form.step2, form.step3, form.step4};
        for (int i = 0; i < 4; i++) {
            layouts[i].setVisibility(i == step - 1 ? View.VISIBLE : View.GONE);
            marks[i].setBackgroundResource(i < step ? R.drawable.button_bg : R.drawable.button_bg_gray);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri uri = CropImage.getActivityResult(data).getUri();
            image = uri.getPath();
            Glide.with(this).load(uri).into(form.image);
        }
    }
}
