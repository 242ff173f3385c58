package com.lanlenor.cycling.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adam.gpsstatus.GpsStatusProxy;
import com.lanlenor.cycling.R;
import com.lanlenor.cycling.activity.TripDetailActivity;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.gpsSevice.MyService;
import com.lanlenor.cycling.gpsSevice.ServiceCallbacks;
import com.lanlenor.cycling.helper.TimeToSeconds;
import com.lanlenor.cycling.utils.BMACPermissions;
import com.lanlenor.cycling.utils.Constant;
import com.lanlenor.cycling.utils.SharePreference;
import com.lanlenor.cycling.utils.Utils;
import com.lanlenor.libs.Utils.MySharedPref;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import info.veltero.ripplelibrary.VoiceRippleView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recording screen for a ride. It shows the map, timer, distance, speed and calories, and drives
 * start, pause, resume and stop. It answers MyService's ServiceCallbacks queries with the values
 * currently on screen and the current state flags.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ServiceCallbacks, LocationListener, GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback {

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    int time;
    Marker mCurrLocationMarker;
    Location mLastLocation;
    double max_speed;
    private final int CODE_LOCATION_PERMISSION;
    private boolean isLock;
    private VoiceRippleView voiceRipple;
    private View view;
    private Bundle savedInstanceState, myInstant;
    private TextView tvDistance, tvCurrentSpeed, tvCalories, unitDistance, unitSpeed;
    private SharePreference prefrence;
    private RelativeLayout ll_stop;
    private SupportMapFragment mapView;
    private GoogleMap googleMap;
    private CameraPosition cameraPosition;
    private LatLng latLng;
    GoogleApiClient mGoogleApiClient;
    private Criteria mCriteria;
    private LocationManager locationManager;
    private GpsStatusProxy proxy;
    private String bestProvider;
    private ImageView ivGPS;
    private Context appContext;
    private AlertDialog alertDialog;
    private LocationListener gpslocationListener;
    PictureInPictureParams.Builder pictureInPictureParamsBuilder;
    public boolean isGPSEnable = false;
    public boolean isNetworkEnable = false;
    private final int GPSSignalType = 1, GPS_SIGNAL_LOST = 2;
    private final String message = "";
    private final int signalGPS = 0;
    private LocationRequest mLocationRequest;
    private TimeToSeconds timeToSeconds;
    private long id;
    private String startTime;
    TextView gpsSignalStatus;
    private String duration = "00:00:00";
    private MyService myService;
    private boolean running, bound = false;
    /**
     * Each transition sets exactly one of isStart, isStop, isPause and isResume to true. The
     * service reads them through start(), stop(), pause() and resume().
     */
    private boolean isStart = false;
    private boolean isStop = false;
    private boolean isPause = false;
    private boolean isResume = false;
    private boolean isSettingDialogShow = false;
    private boolean servicePaused;
    /**
     * Service Broadcast *
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Receives the service's local "DURATION" broadcast, registered in onStart. IS_RUNNING and
        // IS_PAUSE default to false, so a broadcast without them enters neither branch. This
        // brings the buttons and counters back in line with a recording that is already in
        // progress.
        @Override
        public void onReceive(Context context, Intent intent) {
            String counter = intent.getStringExtra("DURATION");
            running = intent.getBooleanExtra("IS_RUNNING", false);
            // running is overwritten by every broadcast, so it follows the service's state and not
            // only the buttons tapped here.
            servicePaused = intent.getBooleanExtra("IS_PAUSE", false);
            if (running) {
                chronometer.setText(counter);
                if (!bmacPermissions.checkPermissionForLocation()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 4 is handled in onRequestPermissionsResult, which starts
                        // the timer once permission is granted.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
                    }
                } else if (myService != null) {
                    // Until the service is connected, the next tick applies this state.
                    isStart = true;
                    isStop = false;
                    isPause = false;
                    isResume = false;
                    ll_stop.setVisibility(View.VISIBLE);
                    btnStart.setVisibility(View.GONE);
                    if (googleMap != null && myService != null) {
                        myService.GPSTracker(getActivity(), tvCurrentSpeed, tvDistance, tvCalories, googleMap, chronometer);
                    }
                    myService.GPSTracker(context, tvCurrentSpeed, tvDistance, tvCalories, googleMap, chronometer);
                    if (!running) {
                        chronometer.setBase(SystemClock.elapsedRealtime() - pauseOffset);
                        running = true;
                        if (googleMap != null && myService != null) {
                            myService.GPSTracker(getActivity(), tvCurrentSpeed, tvDistance, tvCalories, googleMap, chronometer);
                        }
                        startTime = getTime();
                    }
                }
            }
            // This is not an else branch. If both extras are true, the paused layout is applied
            // after the running one and wins.
            if (servicePaused) {
                chronometer.setText(counter);
                if (!bmacPermissions.checkPermissionForLocation()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
                    }
                } else if (myService != null) {
                    isStart = false;
                    isStop = false;
                    isPause = true;
                    isResume = false;
                    btnStart.setVisibility(View.GONE);
                    ll_stop.setVisibility(View.VISIBLE);
                    btnResume.setVisibility(View.VISIBLE);
                    btnPause.setVisibility(View.GONE);
                    if (googleMap != null && myService != null) {
                        myService.GPSTracker(getActivity(), tvCurrentSpeed, tvDistance, tvCalories, googleMap, chronometer);
                    }
                    myService.GPSTracker(context, tvCurrentSpeed, tvDistance, tvCalories, googleMap, chronometer);
                    // The "00.00" pattern rounds to two decimals with at least two integer digits.
                    // For example, 5.327 becomes "05.33", which parses back to 5.33 (a dot in every
                    // locale).
                    DecimalFormat decimalFormat = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));
                    // measurementType defaults to 3 (km) here when unset.
                    tvDistance.setText(Utils.ConvertDistanceRecording(Double.parseDouble(decimalFormat.format(myService.distance_in_km)), MySharedPref.getInt(mContext, "measurementType", 3)));
                    if (myService.mySpeed != null) {
                        tvCurrentSpeed.setText(Utils.ConvertDistanceRecording(Double.parseDouble(decimalFormat.format(Double.valueOf(myService.mySpeed))), MySharedPref.getInt(mContext, "measurementType", 3)));
                    }
                    tvCalories.setText("" + myService.cal);
                }
            }

        }
    };
    public GpsStatus.Listener mGPSStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED:
                    Toast.makeText(appContext, "GPS_SEARCHING", Toast.LENGTH_SHORT).show();
                    System.out.println("TAG - GPS searching: ");
                    gpsSignalStatus.setText(appContext.getResources().getString(R.string.getting_gps_signal));
                    gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.colorPrimary));
                    break;

                case GpsStatus.GPS_EVENT_STOPPED:
                    gpsSignalStatus.setText(appContext.getResources().getString(R.string.no_gps));
                    gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.red));
                    break;

                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    gpsSignalStatus.setText(appContext.getResources().getString(R.string.found_gps));
                    gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.green));
                    // Hides the banner one second after the first fix.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gpsSignalStatus.setVisibility(View.GONE);
                        }
                    }, 1000);
                    break;

            }
        }
    };
    private Button btnStart, btnPause, btnStop, btnResume;
    /**
     * Milliseconds recorded before the last pause; reset to 0 when a trip is stopped.
     */
    private long pauseOffset;
    private BMACPermissions bmacPermissions;
    private ImageView ivLock, ivUnLock;
    private DatabaseHelper databaseHelper;
    public Chronometer chronometer;
    private ArrayList<Float> speedArrayList;
    /**
     * On connect, the fragment registers itself as the service's callbacks. On disconnect only
     * bound is cleared; myService keeps its last reference.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MyService.LocalBinder binder = (MyService.LocalBinder) service;
            myService = binder.getService();
            bound = true;
            registerMySerice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }

    };
    private final boolean isGPSEnabled = false;
    private final BroadcastReceiver locationSwitchStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {

                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean isGpsProviderEnabled = false;
                boolean isNetworkProviderEnabled = false;

                isGpsProviderEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetworkProviderEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (!isGpsProviderEnabled && !isNetworkProviderEnabled) {

                    gpsSignalStatus.setVisibility(View.VISIBLE);
                    gpsSignalStatus.setText(appContext.getResources().getString(R.string.no_gps));
                    gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.red));
                    showSettingsAlert();

                } else {
                    // Only a dialog this fragment showed is dismissed. The flag is reset so a
                    // later loss of location can show the dialog again.
                    if (alertDialog != null && isSettingDialogShow) {
                        alertDialog.cancel();
                        alertDialog.dismiss();
                        isSettingDialogShow = false;
                    }

                    gpsSignalStatus.setText(appContext.getResources().getString(R.string.getting_gps_signal));
                    gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.colorPrimary));

                    // Returns only when both fine and coarse location are denied; either one is
                    // enough to continue.
                    if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mCriteria = new Criteria();
                    bestProvider = String.valueOf(manager.getBestProvider(mCriteria, true));
                    // Centers the map at zoom 16 on the last GPS fix, if there is one. Nothing
                    // moves when the GPS provider has no cached location.
                    Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        googleMap.setMyLocationEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                        googleMap.getUiSettings().setMapToolbarEnabled(true);
                        googleMap.getUiSettings().setCompassEnabled(true);
                        googleMap.getUiSettings().setAllGesturesEnabled(true);
                        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
                        LatLng latLng = new LatLng(latitude, longitude);
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                    }

                }
            }
        }
    };

    /**
     * The buttons start locked.
     */
    public HomeFragment() {
        CODE_LOCATION_PERMISSION = 1;
        isLock = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.savedInstanceState = savedInstanceState;
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // The application context is kept for receivers and resources that must outlive the
        // activity.
        appContext = getActivity().getApplicationContext();
        mapView = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);
        // googleMap stays null until onMapReady runs.
        mapView.getMapAsync(this);

        bmacPermissions = new BMACPermissions(getActivity());
        timeToSeconds = new TimeToSeconds();
        databaseHelper = new DatabaseHelper(getActivity());
        myInstant = savedInstanceState;

        proxy = GpsStatusProxy.getInstance(FacebookSdk.getApplicationContext());
        locationManager = (LocationManager) FacebookSdk.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        bindWidgetReference(view);
        bindWidgetEvent();

        onResume();

        // PictureInPictureParams exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            startPictureInPictureFeature();
        }

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startPictureInPictureFeature() {
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    private void bindWidgetReference(View view) {

        gpsSignalStatus = view.findViewById(R.id.gps_signal_status);
        chronometer = view.findViewById(R.id.chronometer);
        btnStart = view.findViewById(R.id.btnStart);
        btnPause = view.findViewById(R.id.btnPause);
        btnStop = view.findViewById(R.id.btnStop);
        btnResume = view.findViewById(R.id.btnResume);
        ivLock = view.findViewById(R.id.ivLock);
        ivUnLock = view.findViewById(R.id.ivUnLock);
        ll_stop = view.findViewById(R.id.ll_stop);
        tvDistance = view.findViewById(R.id.tvDistance);
        tvCurrentSpeed = view.findViewById(R.id.tvCurrentSpeed);
        tvCalories = view.findViewById(R.id.tvCalories);
        unitDistance = view.findViewById(R.id.unit_distance);
        unitSpeed = view.findViewById(R.id.unit_speed);
        ivGPS = view.findViewById(R.id.ivGPS);
        chronometer.setOnChronometerTickListener(chronometer -> {

            // Elapsed milliseconds since the base are split into hours, minutes and seconds with
            // integer division. For 3,725,000 ms: h = 1, m = 125,000 / 60,000 = 2, s = (125,000 -
            // 120,000) / 1000 = 5, shown as "01:02:05". Each part gets a leading zero only when
            // below 10, so 100 hours or more shows three hour digits.
            long time = SystemClock.elapsedRealtime() - chronometer.getBase();
            int h = (int) (time / 3600000);
            int m = (int) (time - h * 3600000) / 60000;
            int s = (int) (time - h * 3600000 - m * 60000) / 1000;
            String hh = h < 10 ? "0" + h : h + "";
            String mm = m < 10 ? "0" + m : m + "";
            String ss = s < 10 ? "0" + s : s + "";
            chronometer.setText(hh + ":" + mm + ":" + ss);
            // The formatted text is kept in duration so duration() hands the service the same
            // value the user sees. Stop parses the same "HH:mm:ss" layout back to seconds.
            duration = chronometer.getText().toString();
        });
        // The base is set to now and the text to zero, so the timer reads "00:00:00" before any
        // tick.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setText("00:00:00");
    }

    /**
     * Unregisters the location switch receiver. This is posted, as onResume posts the
     * registration, so it always comes after it.
     */
    @Override
    public void onPause() {
        super.onPause();
        new Handler(Looper.getMainLooper()).post(() -> appContext.unregisterReceiver(locationSwitchStateReceiver));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on each resume so the settings dialog can be shown again while location is still
        // off.
        isSettingDialogShow = false;
        // Posted to the main looper, so this work runs after the current call returns. The
        // receiver is registered on the application context, and onPause unregisters it.
        new Handler(Looper.getMainLooper()).post(() -> {
            proxy = GpsStatusProxy.getInstance(FacebookSdk.getApplicationContext());
            locationManager = (LocationManager) FacebookSdk.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            intentFilter.addAction(Intent.ACTION_PROVIDER_CHANGED);
            appContext.registerReceiver(locationSwitchStateReceiver, intentFilter);
            isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!isGPSEnable && !isNetworkEnable) {
                gpsSignalStatus.setVisibility(View.VISIBLE);
                gpsSignalStatus.setText(appContext.getResources().getString(R.string.no_gps));
                gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.red));
                showSettingsAlert();
            } else {
                // With both providers on, the found banner shows and hides after one second. With
                // only one provider on, the searching banner stays up.
                if (isGPSEnable && isNetworkEnable) {
                    gpsSignalStatus.setText(appContext.getResources().getString(R.string.found_gps));
                    gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.green));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            gpsSignalStatus.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    if (alertDialog != null && isSettingDialogShow) {
                        alertDialog.cancel();
                        alertDialog.dismiss();
                        isSettingDialogShow = false;
                    }
                    gpsSignalStatus.setVisibility(View.VISIBLE);
                    gpsSignalStatus.setText(appContext.getResources().getString(R.string.getting_gps_signal));
                    gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.colorPrimary));
                }
            }
            // measurementType selects the unit labels: 0 feet, 1 yard, 2 meter, 3 the default
            // label, 4 mile. An unset value defaults to 3 here, and any other value also falls
            // back to the default labels.
            if (MySharedPref.getInt(appContext, "measurementType", 3) == 0) {
                unitDistance.setText(appContext.getResources().getString(R.string.distance_feet));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 1) {
                unitDistance.setText(appContext.getResources().getString(R.string.distance_yard));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 2) {
                unitDistance.setText(appContext.getResources().getString(R.string.distance_meter));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 3) {
                unitDistance.setText(appContext.getResources().getString(R.string.distance));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 4) {
                unitDistance.setText(appContext.getResources().getString(R.string.distance_mile));
            } else {
                unitDistance.setText(appContext.getResources().getString(R.string.distance));
            }
            if (MySharedPref.getInt(appContext, "measurementType", 3) == 0) {
                unitSpeed.setText(appContext.getResources().getString(R.string.speed_feet));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 1) {
                unitSpeed.setText(appContext.getResources().getString(R.string.speed_yard));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 2) {
                unitSpeed.setText(appContext.getResources().getString(R.string.speed_meter));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 3) {
                unitSpeed.setText(appContext.getResources().getString(R.string.speed));
            } else if (MySharedPref.getInt(appContext, "measurementType", 3) == 4) {
                unitSpeed.setText(appContext.getResources().getString(R.string.speed_mile));
            } else {
                unitSpeed.setText(appContext.getResources().getString(R.string.speed));
            }
        });
    }

    /**
     * Alert Dialog for enable location
     */

    public void showSettingsAlert() {
        // The dialog is shown only while the app is in the foreground, the fragment is marked
        // visible in Constant.isVisibleToUser, and no settings dialog from this fragment is
        // already open. This keeps repeated provider changes from stacking dialogs.
        if (!Utils.isAppIsInBackground(mContext)) {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
            alertDialog.setTitle(getActivity().getResources().getString(R.string.no_gps_title));
            alertDialog.setMessage(getString(R.string.no_gps_message) + " " + getActivity().getResources().getString(R.string.app_name) + " activities");
            // Either button clears the "FirstTime" preference.
            alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.go_to_settings), (dialog, which) -> {
                MySharedPref.setBoolean(appContext, "FirstTime", false);
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            });
            alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel), (dialog_, which) -> {
                MySharedPref.setBoolean(appContext, "FirstTime", false);
                dialog_.cancel();

            });
            if (Constant.isVisibleToUser && !isSettingDialogShow) {
                this.alertDialog = alertDialog.create();
                this.alertDialog.show();
                isSettingDialogShow = true;
            }
        }

    }

    private void bindWidgetEvent() {
        btnStart.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        btnResume.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivUnLock.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnStart:
                // From Android O, this service is started as a foreground service. MyService must
                // then call startForeground within the platform's time limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    appContext.startForegroundService(new Intent(appContext, MyService.class));
                } else {
                    appContext.startService(new Intent(appContext, MyService.class));
                }

                // Every button on this screen advances the shared Constant.BUTTONCLICK counter. It
                // cycles through 0, 1 and 2 and wraps back to 0 on reaching 3.
                Constant.BUTTONCLICK++;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }
                // Without location permission, the start is deferred to request code 4 in
                // onRequestPermissionsResult.
                if (!bmacPermissions.checkPermissionForLocation()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
                    }
                } else {
                    isStart = true;
                    isStop = false;
                    isPause = false;
                    isResume = false;
                    SharePreference.isRunning(true, getActivity());
                    btnStart.setVisibility(View.GONE);
                    ll_stop.setVisibility(View.VISIBLE);
                    // running keeps a second start tap from restarting the recording and
                    // overwriting startTime.
                    if (!running) {
                        running = true;
                        // myService is set only once the service connection completes, and
                        // googleMap only once onMapReady has run. Tracking is attached only when
                        // both exist.
                        if (googleMap != null && myService != null) {
                            myService.GPSTracker(getActivity(), tvCurrentSpeed, tvDistance, tvCalories, googleMap, chronometer);
                        }
                        startTime = getTime();
                        // Persisted so the trip saved on stop uses the time of this tap, even if
                        // the fragment is recreated in between.
                        SharePreference.setStartTime(getTime(), getActivity());


                    }
                }
                break;
            case R.id.btnPause:
                Constant.BUTTONCLICK++;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }

                // isLock starts true from the constructor, so pause, resume and stop only show a
                // toast until ivLock has been tapped. Start is never gated by the lock.
                if (isLock) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.unlock_button_first), Toast.LENGTH_SHORT).show();
                } else {

                    isStart = false;
                    isStop = false;
                    isPause = true;
                    isResume = false;
                    SharePreference.isRunning(false, getActivity());
                    btnResume.setVisibility(View.VISIBLE);
                    btnPause.setVisibility(View.GONE);
                    // Only a running timer is paused; a second pause leaves pauseOffset as it was.
                    if (running) {
                        chronometer.stop();
                        // pauseOffset is the time already recorded at the moment of pausing.
                        // Setting the base to now minus this offset later makes the timer continue
                        // from the same value: paused at 60,000 ms, a base of elapsedRealtime() -
                        // 60,000 shows "00:01:00" again.
                        pauseOffset = SystemClock.elapsedRealtime() - chronometer.getBase();
                        running = false;
                    }
                }
                break;
            case R.id.btnResume:
                Constant.BUTTONCLICK++;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }

                if (isLock) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.unlock_button_first), Toast.LENGTH_SHORT).show();
                } else {
                    isStart = false;
                    isStop = false;
                    isPause = false;
                    isResume = true;
                    SharePreference.isRunning(true, getActivity());
                    btnResume.setVisibility(View.GONE);
                    btnPause.setVisibility(View.VISIBLE);
                    if (!running) {
                        running = true;
                        turnGPSOn();

                    }
                }
                break;
            case R.id.btnStop:
                Constant.BUTTONCLICK++;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }

                if (isLock) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.unlock_button_first), Toast.LENGTH_SHORT).show();
                } else {

                    isStart = false;
                    isStop = true;
                    isPause = false;
                    isResume = false;
                    SharePreference.isRunning(false, getActivity());
                    String endTime = getTime();
                    // The route, speed and time lists are static on MyService. They are read and
                    // serialized here before being cleared further down; clearing them first would
                    // save an empty trip.
                    ArrayList<LatLng> arrayList = MyService.latLngArrayList;
                    // Each point becomes an object with string values, e.g.
                    // [{"latitude":"12.5","longitude":"77.6"}]. An empty route is saved as "[]".
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (LatLng latLng : arrayList) {
                            JSONObject coordinate = new JSONObject();
                            coordinate.put("latitude", String.valueOf(latLng.latitude));
                            coordinate.put("longitude", String.valueOf(latLng.longitude));
                            jsonArray.put(coordinate);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String locations = jsonArray.toString();
                    DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    speedArrayList = MyService.speedArrayList;
                    // The sum is rounded to two decimals before dividing, and the quotient is
                    // rounded again. Speeds 10.0, 12.5 and 14.0 give a sum of 36.50 and an average
                    // of 36.5 / 3 = 12.1666..., stored as 12.17. No samples give an average of 0.
                    float avgspeedsum = Float.parseFloat(decimalFormat.format(speedTotalSum()));
                    float avgspeed = speedArrayList.isEmpty() ? 0 : Float.parseFloat(decimalFormat.format(avgspeedsum / speedArrayList.size()));
                    // The trip date uses the format from the ddmmyyyy string resource, so it
                    // follows the app's translations.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.ddmmyyyy));
                    Date d = Calendar.getInstance().getTime();
                    String currentTime = sdf.format(d);
                    String duration = chronometer.getText().toString();
                    // With no samples, max_speed keeps whatever it held before, which is 0.0 on a
                    // fresh fragment.
                    if (speedArrayList.size() != 0)
                        max_speed = Collections.max(speedArrayList);
                    // Pace is minutes per unit of the rounded distance. "00:30:00" is 1800
                    // seconds, or 30 minutes, and over a distance of 10.00 gives a pace of 3.00. A
                    // distance that rounds to 0.00 leaves pace at 0.0 instead of dividing by zero.
                    double pace = 0.0;
                    // This rounded copy is used only for the pace; the database row gets the
                    // unrounded distance_in_km.
                    double distance = Double.parseDouble(decimalFormat.format(myService.distance_in_km));
                    // "01:02:05" parses to 3725 seconds. The value is stored as a string, together
                    // with minutes (62.083...).
                    double seconds = timeToSeconds.parseTimeStringToSeconds(duration);
                    double minutes = seconds / 60;
                    if (distance != 0.0)
                        pace = Double.parseDouble(decimalFormat.format(minutes / distance));
                    // The start time is read from preferences rather than the startTime field, so
                    // a recording started before the fragment was recreated keeps its real start.
                    // Speed and time lists are stored in ArrayList.toString() form, such as
                    // "[10.0, 12.5]". The returned row id is passed on to TripDetailActivity.
                    id = databaseHelper.insertNew(SharePreference.getStartTime(getActivity()), endTime, locations, avgspeed, myService.distance_in_km, currentTime, String.valueOf((int) seconds), max_speed, myService.cal, String.valueOf(speedArrayList), pace, String.valueOf(minutes), String.valueOf(MyService.timeArrayList), 0);
                    // The timer is reset and pauseOffset cleared, so the next recording starts
                    // from "00:00:00".
                    chronometer.stop();
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    pauseOffset = 0;
                    turnGPSOff();

                    MyService.latLngArrayList.clear();
                    MyService.speedArrayList.clear();
                    MyService.timeArrayList.clear();
                    googleMap.clear();
                    // The fragment is detached from the service before stopping it, so the service
                    // no longer calls back into views that are about to go away.
                    myService.setCallbacks(null);
                    appContext.stopService(new Intent(appContext, MyService.class));
                    // Balances the bindService call made in onStart.
                    Objects.requireNonNull(getActivity()).unbindService(serviceConnection);
                    bound = false;
                    Intent intent = new Intent(getActivity(), TripDetailActivity.class);
                    onDestroy();
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", String.valueOf(id));
                    bundle.putString("HOMEFRAG", "home");
                    intent.putExtras(bundle);
                    getActivity().finish();
                    startActivity(intent);

                }
                break;
            case R.id.ivLock:
                Constant.BUTTONCLICK++;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }

                // Tapping ivLock clears isLock and swaps the gray buttons for the green and red
                // ones. Tapping ivUnLock restores the locked state.
                isLock = false;
                ivLock.setVisibility(View.GONE);
                ivUnLock.setVisibility(View.VISIBLE);
                btnPause.setBackgroundResource(R.drawable.button_bg_green);
                btnResume.setBackgroundResource(R.drawable.button_bg_green);
                btnStop.setBackgroundResource(R.drawable.button_bg_red);
                break;
            case R.id.ivUnLock:
                Constant.BUTTONCLICK++;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }

                isLock = true;
                ivLock.setVisibility(View.VISIBLE);
                ivUnLock.setVisibility(View.GONE);
                btnPause.setBackgroundResource(R.drawable.button_bg_gray);
                btnResume.setBackgroundResource(R.drawable.button_bg_gray);
                btnStop.setBackgroundResource(R.drawable.button_bg_gray);
                break;
        }
    }

    public void callAboutUsActivity() {
    }

    /**
     * Returns the distance in meters between two points, as computed by Location.distanceTo on the
     * WGS84 ellipsoid.
     */
    private float distanceBetween(LatLng latLng1, LatLng latLng2) {
        Location location1 = new Location("gps");
        Location location2 = new Location("gps");
        location1.setLatitude(latLng1.latitude);
        location1.setLongitude(latLng1.longitude);
        location2.setLatitude(latLng2.latitude);
        location2.setLongitude(latLng2.longitude);
        return location1.distanceTo(location2);
    }

    /**
     * Returns the sum of speedArrayList, or 0 when the list is empty. speedArrayList must be
     * assigned first; the stop path does this just before calling it.
     */
    public Float speedTotalSum() {
        Float sum = 0F;
        for (Float i : speedArrayList) {
            sum += i;
        }
        return sum;
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Fields are
     * zero-padded with the largest unit first, so sorting the strings also sorts them in time
     * order.
     */
    private String getTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = Calendar.getInstance().getTime();
        return sdf.format(d);
    }

    private void turnGPSOn() {
        String provider = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (!provider.contains("gps")) { //if gps is disabled
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            getActivity().sendBroadcast(poke);
        }
    }

    private void turnGPSOff() {
        String provider = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (provider.contains("gps")) { //if gps is enabled
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            getActivity().sendBroadcast(poke);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        savedInstanceState = new Bundle();
        // Pairs with the service's local "DURATION" broadcasts. BIND_AUTO_CREATE creates MyService
        // if it is not running yet, and onServiceConnected then registers the callbacks.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("DURATION"));
        Intent intent = new Intent(getActivity(), MyService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases what onStart registered and bound; the next onStart takes both again.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        if (bound) {
            getActivity().unbindService(serviceConnection);
            bound = false;
        }
    }

    private void registerMySerice() {
        myService.setCallbacks(this); // register
    }

    @Override
    public void doSomething() {

    }

    @Override
    public String duration() {
        return duration;
    }

    /**
     * These callbacks return the on-screen text, so values carry whatever unit formatting was last
     * applied.
     */
    @Override
    public String distance() {
        return tvDistance.getText().toString();
    }

    @Override
    public String speed() {
        return tvCurrentSpeed.getText().toString();
    }

    @Override
    public String calories() {
        return tvCalories.getText().toString();
    }

    @Override
    public boolean start() {
        return isStart;
    }

    @Override
    public boolean stop() {
        return isStop;
    }

    @Override
    public boolean pause() {
        return isPause;
    }

    @Override
    public boolean resume() {
        return isResume;
    }

    @Override
    public void serviceDuration(String counter) {

    }

    /**
     * Unregisters the GPS status proxy registered in onMapReady and clears the "FirstTime"
     * preference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MySharedPref.setBoolean(appContext, "FirstTime", false);
        if (proxy != null) {
            proxy.unRegister();
        }
    }

    /**
     * Stores the last fix as strings in preferences and follows it at zoom 18 with a 5 degree
     * bearing. The settings dialog is closed because a fix shows location is working. The found
     * banner is hidden two seconds later.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {


        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        SharePreference.setLatitude(String.valueOf(location.getLatitude()), appContext);
        SharePreference.setLongitude(String.valueOf(location.getLongitude()), appContext);
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(18).bearing(5).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

        if (alertDialog != null && isSettingDialogShow) {
            alertDialog.cancel();
            alertDialog.dismiss();
            isSettingDialogShow = false;
        }
        gpsSignalStatus.setText(appContext.getResources().getString(R.string.found_gps));
        gpsSignalStatus.setBackgroundColor(appContext.getResources().getColor(R.color.green));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                gpsSignalStatus.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Returns only when both fine and coarse location are denied.
        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000); //5 seconds
        mLocationRequest.setFastestInterval(3000); //3 seconds
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

    }

    @Override
    public void onConnectionSuspended(int i) {

        Toast.makeText(appContext, "onConnectionSuspended", Toast.LENGTH_SHORT).show();

    }

    /**
     * Called once the map fragment's async load finishes; until then googleMap is null.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;

        googleMap.getUiSettings().setMyLocationButtonEnabled(true); // To enable "my location button"
        googleMap.getUiSettings().setMapToolbarEnabled(true);   // To enable "map toolbar"
        googleMap.getUiSettings().setCompassEnabled(true);  // To enable compass
        googleMap.getUiSettings().setAllGesturesEnabled(true); // To Enable all gesture
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(true);  // to enable Indoor level picker
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.clear();
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(appContext, R.raw.style_json));
        // The map type comes from the "maptype" preference, normal when unset.
        googleMap.setMapType(MySharedPref.getInt(getActivity(), "maptype", GoogleMap.MAP_TYPE_NORMAL));
        // Target coordinates are stored as strings and parsed here; a non-numeric value makes
        // parseDouble throw.
        if (SharePreference.getTargetLatitude(appContext) != null && SharePreference.getTargetLongitude(appContext) != null) {
            latLng = new LatLng(Double.parseDouble(SharePreference.getTargetLatitude(appContext)), Double.parseDouble(SharePreference.getTargetLongitude(appContext)));
            cameraPosition = new CameraPosition.Builder().target(latLng).bearing(5).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

        }

        mCriteria = new Criteria();
        bestProvider = String.valueOf(locationManager.getBestProvider(mCriteria, true));

        // From API 23, location is a runtime permission and may be missing. Below that it is
        // granted at install, so the client is built directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                googleMap.setMyLocationEnabled(true);
            } else {
                checkLocationPermission();
            }

        } else {
            buildGoogleApiClient();
            googleMap.setMyLocationEnabled(true);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Location location = locationManager.getLastKnownLocation(bestProvider);
        // Paired with proxy.unRegister() in onDestroy.
        proxy.register();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            googleMap.setMyLocationEnabled(true);

            latLng = new LatLng(latitude, longitude);
            cameraPosition = new CameraPosition.Builder().target(latLng).zoom(18).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        }
    }

    /**
     * connect() returns at once; onConnected runs later, once Play services are reachable.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * If the user has denied before, a rationale dialog comes first. Either way, the result
     * arrives with MY_PERMISSIONS_REQUEST_LOCATION.
     */
    private void checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block this thread waiting for the user's response! After the user sees the explanation, try again to request the permission.
                new AlertDialog.Builder(getActivity()).setTitle("Location Permission Needed").setMessage("This app needs the Location permission, please accept to use location functionality").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Prompt the user once explanation has been shown
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                }).create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults means the request was cancelled and is treated as a denial.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, yay! Do the location-related task you need to do.
                    if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // A client already built in onMapReady is reused.
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        googleMap.setMyLocationEnabled(true);
                    }
                } else {
                    Toast.makeText(appContext, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The ride starts as the Start button starts it.
                    isStart = true;
                    isStop = false;
                    isPause = false;
                    isResume = false;
                    SharePreference.isRunning(true, getActivity());
                    ll_stop.setVisibility(View.VISIBLE);
                    btnStart.setVisibility(View.GONE);
                    if (!running) {
                        // Continues from pauseOffset rather than zero. pauseOffset is zero unless
                        // a pause happened since the last stop.
                        chronometer.setBase(SystemClock.elapsedRealtime() - pauseOffset);
                        chronometer.start();
                        running = true;
                        if (googleMap != null && myService != null) {
                            myService.GPSTracker(getActivity(), tvCurrentSpeed, tvDistance, tvCalories, googleMap, chronometer);
                        }
                        startTime = getTime();
                        SharePreference.setStartTime(getTime(), getActivity());
                    }
                } else {
                    // On denial, the app's system settings page opens so the permission can be
                    // granted there.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                }
                break;
        }
    }
}
