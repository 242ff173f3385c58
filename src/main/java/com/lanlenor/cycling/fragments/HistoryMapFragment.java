/*
 * Shows one saved trip on a map next to its summary figures. onCreateView starts the MapView, asks
 * for the map asynchronously and loads the record the same way the graph does, from the
 * HistoryActivity id and the "TRIP" extra. It then fills the text fields and parses the saved
 * route into latLngs. The map-ready callback draws that route with start and end markers and reads
 * latLngs, which onCreateView sets before it returns. The map icon button shows or hides the
 * report panel.
 */
package com.lanlenor.cycling.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.activity.HistoryActivity;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.model.CyclingModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class HistoryMapFragment extends Fragment {
    private MapView mapView;
    private GoogleMap googleMap;
    private TextView tvAvgSpeed, tvMaxSpeed, tvCalories, tvPace;

    private LinearLayout ll_report;
    private ImageView imgZoom;
    private ArrayList<LatLng> latLngs;
    private TextView tvDuration, tvDistance;
    private CyclingModel cyclingModel;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public HistoryMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_history_map, container, false);

        String id = ((HistoryActivity) getActivity()).getRecordId();


        bindWidgetReference(view);
        // The MapView receives onCreate and onResume here, and onDestroy in onDestroyView; these
        // are the only lifecycle calls this class forwards to it.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        try {
            // A failure here is printed and ignored, and map setup goes on.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The qualified name is needed because the parameter hides the field.
                HistoryMapFragment.this.googleMap = googleMap;

                // Either fine or coarse location permission is enough to go on.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without any location permission the route is not drawn
                    return;
                }

                // An empty route draws nothing and leaves the camera where it is.
                if (latLngs.size() != 0) {
                    googleMap.addPolyline(new PolylineOptions()
                            .addAll(latLngs)
                            .width(15)
                            .color(Color.BLUE)
                            .geodesic(true));

                    // The camera jumps to the first point at zoom 14, then animates in to 16.
                    CameraPosition yourLocation = new CameraPosition.Builder().target(latLngs.get(0))
                            .zoom(14).build();
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(yourLocation));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));


                    googleMap.addMarker(new MarkerOptions().position(latLngs.get(0)).title("Start")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_pin)));
                    // For a one-point route, the start and end markers sit on the same spot.
                    googleMap.addMarker(new MarkerOptions().position(latLngs.get(latLngs.size() - 1)).title("End")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.stop_pin)));

                }

            }
        });

        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        cyclingModel = databaseHelper.getRecord(id, getActivity().getIntent().getStringExtra("TRIP"));

        // Rounded with a dot in every locale, so the text parses back.
        float avgSpeed = Float.parseFloat(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cyclingModel.getAvgSpeed()));
        // Max speed is rounded the same way as average speed.
        float maxSpeed = Float.parseFloat(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cyclingModel.getMaxSpeed()));


        tvDuration.setText(cyclingModel.getDuration());
        tvDistance.setText((Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cyclingModel.getDistance())) + getResources().getString(R.string.km)));
        // Float.toString prints whole values with ".0", so 20 shows as "20.0" before the speed
        // unit.
        tvAvgSpeed.setText(avgSpeed + getResources().getString(R.string.kph));
        tvMaxSpeed.setText(maxSpeed + getResources().getString(R.string.kph));
        // Calories and pace are shown exactly as the model returns them, without rounding.
        tvCalories.setText(cyclingModel.getCalories() + getResources().getString(R.string.kcal));
        tvPace.setText(cyclingModel.getAvgPace() + getResources().getString(R.string.min_km));


        latLngs = route(cyclingModel.getLatLonArray());

        return view;
    }

    /** The map gets its onDestroy, as it got onCreate, so it lets go of its resources with the view. */
    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * The route as HomeFragment saves it: a JSON array of {"latitude", "longitude"} points. Text
     * that is no such array gives no points.
     */
    public static ArrayList<LatLng> route(String json) {
        ArrayList<LatLng> points = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // A point without a numeric latitude or longitude raises JSONException, which ends
                // the loop, and the points read before it are kept.
                points.add(new LatLng(array.getJSONObject(i).getDouble("latitude"), array.getJSONObject(i).getDouble("longitude")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return points;
    }

    private void bindWidgetReference(View view) {
        mapView = view.findViewById(R.id.mapView);

        tvDuration = view.findViewById(R.id.tvDuration);
        tvDistance = view.findViewById(R.id.tvDistance);
        tvAvgSpeed = view.findViewById(R.id.tvAvgSpeed);
        tvMaxSpeed = view.findViewById(R.id.tvMaxSpeed);
        tvCalories = view.findViewById(R.id.tvCalories);
        tvPace = view.findViewById(R.id.tvPace);


        imgZoom = view.findViewById(R.id.imgZoom);
        ll_report = view.findViewById(R.id.ll_report);
        imgZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE also frees the panel's space, so the map can use it while the panel is
                // hidden.
                if (ll_report.getVisibility() == View.VISIBLE) {
                    ll_report.setVisibility(View.GONE);
                } else {
                    ll_report.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
