/*
 * Records a ride as a started and bound service: it runs in the foreground with a notification,
 * ticks once a second through a Handler, and turns location fixes into distance, speed, calories
 * and a route drawn on a map. A bound client hands over its context, text views, map and
 * chronometer through GPSTracker and its ServiceCallbacks through setCallbacks; onStartCommand
 * starts the ticker only if callbacks are already set. Each tick polls stop, pause, resume and
 * start, advances the seconds counter while the running preference is set, broadcasts the hh:mm:ss
 * duration, registers for location updates and refreshes the notification. onLocationChanged,
 * unless stopped or paused, appends each fix to the static lists, updates distance, speed and
 * calories, and redraws the polyline.
 */
package com.lanlenor.cycling.gpsSevice;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.format.Time;
import android.widget.Chronometer;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.fragments.HomeFragment;
import com.lanlenor.cycling.utils.SharePreference;
import com.lanlenor.cycling.utils.Utils;
import com.lanlenor.libs.Utils.MySharedPref;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public class MyService extends Service implements LocationListener {

    public static String MY_TRIGGER = "trigger";
    /**
     * These three lists grow in step, one entry each per fix taken while not stopped or paused, so
     * equal indexes describe the same fix; they are static and nothing in this class clears them.
     */
    public static ArrayList<LatLng> latLngArrayList = new ArrayList<>();
    public static ArrayList<Float> speedArrayList = new ArrayList<>();
    public static ArrayList<Long> timeArrayList = new ArrayList<>();
    public static String str_receiver = "android.location.PROVIDERS_CHANGED";
    private static final String NOTIF_CHANNEL_ID = "Channel_Id";
    /**
     * The one route line on the map; each accepted fix removes it and draws a new one from the
     * whole point list.
     */
    private static Polyline line;
    private static final int NOTIF_ID = 1;
    /**
     * Written by GPSTracker with the caller's context and by onStartCommand with the service
     * itself, so it holds whichever was set last; broadcasts, preferences and the settings dialog
     * use it.
     */
    private static Context mContext;
    /**
     * duration is the last hh:mm:ss text made by the ticker and shown in the notification; cal is
     * the calorie text shown in tvCalories.
     */
    public String duration, cal;
    /**
     * Created with the service on the main thread, so ticks run on the main looper.
     */
    final Handler handler = new Handler();
    final int delay = 1000;
    HomeFragment homeFragment;
    Location lastLocation;
    private GoogleMap googleMap;
    private TextView tvCurrentSpeed, tvDistance, tvCalories;
    private ServiceCallbacks serviceCallbacks;
    private final IBinder binder = new LocalBinder();
    private Location startLocation;
    private Chronometer chronometer;
    private String calories;
    private NotificationManager mNotificationManager;
    private android.app.Notification mNotification;
    private Time time1, time2;
    Intent intent;
    private int hours;
    private int minutes;
    private final boolean firstTime = true;
    public boolean isGPSEnable;
    public boolean isNetworkEnable;
    private final boolean isGPSEnabled = false;
    private final boolean canGetLocation = false;
    /**
     * Previous accepted fix; while null, the next fix starts measuring instead of adding distance.
     */
    private Location loc;
    private final int GPSi = 0;
    private int secs;
    /**
     * Running sum of per-fix calorie values; the shown text divides it by 1000.
     */
    private float kcal;
    private NotificationCompat.Builder mBuilder;
    private RemoteViews mRemoteViews;
    private Timer mTimer;
    private final long notify_interval = 1000;
    int counter = 0;
    boolean isNetworkEnabled = false;
    private double latitude;
    private double longitude;
    private Location location;
    private LocationManager locationManager;
    private boolean firstTimeB = true;
    /**
     * These four flags are overwritten on every tick from the callbacks and also steer
     * onLocationChanged and updateNotification.
     */
    private boolean isStop = false;
    private boolean isPause = false;
    private boolean isResume = false;
    private boolean isStart = false;

    public MyService() {
    }


    /**
     * Receivers must register for the action "DURATION"; the extras carry the hh:mm:ss text and
     * the running and paused flags. Needs the static context to be set.
     */
    private static void sendMessageToActivity(String myStatus, boolean isRunning, boolean isPause) {
        Intent mIntent = new Intent("DURATION");
        mIntent.putExtra("DURATION", myStatus);
        mIntent.putExtra("IS_RUNNING", isRunning);
        mIntent.putExtra("IS_PAUSE", isPause);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    /**
     * Returns a LocalBinder, through which a client in the same process gets this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        addResultValues();

        return binder;

    }


    /**
     * Must be called before the first location fix, since onLocationChanged and
     * updateWithNewLocation use the map, the views and time1.
     */
    public void GPSTracker(Context context, TextView tvCurrentSpeed, TextView tvDistance, TextView tvCalories, GoogleMap googleMap, Chronometer chronometer) {

        // Kept for the whole ride: time1 marks its first fix.
        if (time1 == null) {
            time1 = new Time();
            time2 = new Time();
        }

        mContext = context;
        this.tvCurrentSpeed = tvCurrentSpeed;
        this.tvDistance = tvDistance;
        this.googleMap = googleMap;
        this.tvCalories = tvCalories;
        this.chronometer = chronometer;
    }


    /**
     * A non-null callback is invoked at once through doSomething; passing null stops the ticker
     * from polling until callbacks are set again.
     */
    public void setCallbacks(ServiceCallbacks callbacks) {
        serviceCallbacks = callbacks;
        if (serviceCallbacks != null) {
            serviceCallbacks.doSomething();
        }
    }

    /**
     * Every start rebuilds the notification builder and re-enters the foreground; START_STICKY
     * lets the system recreate the service, but a recreated instance has no callbacks and so
     * starts no ticker.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        addResultValues();

        // updateNotification uses this builder and manager, so it may only run after a start
        // command.
        mBuilder = new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // From Android 8 a notification channel must exist before a foreground notification can be
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            startMyOwnForeground();
        } else {
            startForeground(NOTIF_ID, new android.app.Notification());
        }

        // Any pending ticks are cleared, so a repeated start never runs two tickers. Without
        // callbacks no new ticker is started.
        handler.removeCallbacksAndMessages(null);

        if (serviceCallbacks != null) {
            handler.postDelayed(new Runnable() {
                public void run() {

                    if (serviceCallbacks != null) {
                        // Stop is checked first, then pause, then the running case, so stop wins
                        // when several flags are set.
                        isStop = serviceCallbacks.stop();
                        isPause = serviceCallbacks.pause();
                        isResume = serviceCallbacks.resume();
                        isStart = serviceCallbacks.start();

                        if (isStop) {

                            firstTimeB = true;
                            // Stop resets elapsed time and the ride's totals, so the next running
                            // tick shows 00:00:00 and the next ride starts from its own first fix.
                            seconds = 0;
                            distance = 0;
                            distance_in_km = 0;
                            kcal = 0;
                            cal = null;
                            loc = null;
                        } else if (isPause) {

                            firstTimeB = true;

                            // While paused the counter is frozen but still broadcast each tick
                            // with running false and paused true, and location updates stay
                            // registered.
                            hours = seconds / 3600;
                            minutes = (seconds % 3600) / 60;
                            secs = seconds % 60;

                            duration = String.format(Locale.getDefault(),
                                    "%02d:%02d:%02d", hours, minutes, secs);

                            firstTimeB = false;

                            sendMessageToActivity(duration, false, true);

                            getLocation();

                        } else {

                            // When the preference says not running, nothing is counted or
                            // broadcast, but the notification is still refreshed below.
                            if (SharePreference.getIsRunning(mContext)) {

                                // Formatted before the increment, so the first running tick shows
                                // 00:00:00: with seconds at 3725 the text is 01:02:05.
                                hours = seconds / 3600;
                                minutes = (seconds % 3600) / 60;
                                secs = seconds % 60;

                                duration = String.format(Locale.getDefault(),
                                        "%02d:%02d:%02d", hours, minutes, secs);

                                firstTimeB = false;
                                seconds++;


                                sendMessageToActivity(duration, true, false);

                                getLocation();
                            }
                        }

                        updateNotification();
                    }

                    // Reschedules itself after every tick, whatever the flags, until a later start
                    // command or onDestroy removes the callbacks.
                    handler.postDelayed(this, delay);
                }
            }, delay);
        }

        return START_STICKY;
    }

    @RequiresApi(Build.VERSION_CODES.O)

    private void startMyOwnForeground() {
        NotificationChannel notificationChannel = new NotificationChannel(NOTIF_CHANNEL_ID, "My Background Service", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID);
        android.app.Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.app_logo_2)
                .setContentTitle("Duration  " + "00:00:00")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(android.app.Notification.CATEGORY_SERVICE)
                .build();
        startForeground(NOTIF_ID, notification);
    }

    /**
     * Tapping the notification opens MainActivity, reusing a running instance through CLEAR_TOP
     * and SINGLE_TOP. The text checks run stop, pause, resume in that order, so the later flag
     * wins when several are set.
     */
    public void updateNotification() {
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setSmallIcon(R.drawable.app_logo_2).setOnlyAlertOnce(true);
        mBuilder.setContentIntent(pendingIntent);
        // mySpeed must parse as a number; for example "12.5" is shown as "12.50".
        mBuilder.setContentTitle("Duration ~ " + duration + " Speed:" + new DecimalFormat("00.00").format(Double.valueOf(mySpeed)) + " Km/h");

        mBuilder.setContentText("Start");

        if (isStop) {
            mBuilder.setContentText("Stopped");
        }

        if (isPause) {
            mBuilder.setContentText("Pause");

        }

        if (isResume) {
            mBuilder.setContentText("Resume");

        }

        mNotificationManager.notify(NOTIF_ID, mBuilder.build());
    }

    /**
     * Elapsed running seconds; only the stop branch resets it.
     */
    private int seconds = 0;

    /**
     * Runs on every tick. Fixes reach onLocationChanged only from the GPS provider, requested at
     * most every 100 ms and after 1 m of movement; the network provider is read only for its last
     * known position. Without fine or coarse permission it returns before registering.
     */
    public void getLocation() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Check if GPS enabled
        isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Check if Network is Enabled
        isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnable || isNetworkEnable) {
            if (isGPSEnable) {
                try {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Calling this again with the same listener and provider replaces the earlier
                    // request, so tick-by-tick calls do not stack listeners.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                    if (locationManager != null) {

                        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        // A null last position leaves latitude and longitude at their previous
                        // values.
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs after the GPS block, so when both providers are on, a network position
            // overrides the GPS one in latitude and longitude.
            if (isNetworkEnable) {

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing the ticker and the location listener keeps neither running after the service is
        // gone.
        handler.removeCallbacksAndMessages(null);
        stopUsingGPS();
        super.onDestroy();
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(MyService.this);
        }
    }

    /**
     * Prefers the location field when set, else the latitude last read in getLocation, which is 0
     * before any read.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }

        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }

    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /**
     * Settings opens the system location settings through the static context; Cancel closes the
     * dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        alertDialog.setTitle("GPS is settings");

        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 meters
    private static final long MIN_TIME_BW_UPDATES = 100;

    /**
     * Lets a client in the same process reach this service instance directly from the binder.
     */
    public class LocalBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }
    }

    public double speed;
    private double speed1, speed2, speed3, speed4;
    /**
     * distance is in metres and distance_in_km mirrors it in kilometres; mySpeed holds km/h as
     * text and starts at "0.00".
     */
    public float distance = 0;
    public float distance_in_km = 0;
    public String mySpeed = "0.00";

    /**
     * The camera follows every fix, even when stopped or paused; only running fixes are recorded,
     * drawn and counted.
     */
    @Override
    public void onLocationChanged(Location location) {

        LatLng myLoc = new LatLng(location.getLatitude(),
                location.getLongitude());

        if (isStop || isPause) {

        } else {

            timeArrayList.add(location.getTime());
            // Android reports speed in m/s; times 3.6 gives km/h, so 5 m/s is stored as 18.0.
            speedArrayList.add((float) (location.getSpeed() * 3.6));
            latLngArrayList.add(new LatLng(location.getLatitude(), location.getLongitude()));

            updateWithNewLocation(location);

            SharePreference.setLatitude(String.valueOf(location.getLatitude()), this);
            SharePreference.setLongitude(String.valueOf(location.getLongitude()), this);

            MarkerOptions markers = new MarkerOptions();
            markers.position(myLoc);
            markers.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

            if (line != null) {
                line.remove();
            }

            line = googleMap.addPolyline(new PolylineOptions().addAll(latLngArrayList).width(15).color(Color.BLUE).geodesic(true));

        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(myLoc));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(18));


    }


    private void updateWithNewLocation(Location location) {
        if (isPause) {
            final DecimalFormat decim = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));

            tvDistance.setText(Utils.ConvertDistanceRecording(Double.parseDouble(decim.format(distance_in_km)), MySharedPref.getInt(mContext, "measurementType", 3)));

            if (mySpeed != null) {
                tvCurrentSpeed.setText(Utils.ConvertDistanceRecording(Double.parseDouble(decim.format(Double.valueOf(mySpeed))), MySharedPref.getInt(mContext, "measurementType", 3)));

            }


            tvCalories.setText("" + cal);
        } else {

            // The first fix after start or stop only records the point and the start time, adding
            // no distance.
            if (loc == null) {
                loc = location;

                time1.setToNow();
            } else {
                // Adds the straight-line metres between consecutive fixes.
                distance = distance + loc.distanceTo(location); // distance from one location point to other

                time2.setToNow();

                // Measured from the first fix, so the result is the average speed of the ride:
                // 1500 m after 360000 ms gives dt 0.1 h and distance_in_km 1.5, so speed 15.0
                // km/h.
                float dt = time2.toMillis(false) - time1.toMillis(false); // time since the first location point

                dt = (float) (dt / (1000.0 * 3600.0)); // time in hours

                loc = location;
                distance_in_km = distance / 1000.0f;

                // Two fixes within the same second give dt 0, and speed keeps its previous value.
                if (dt != 0) {
                    speed = distance_in_km / dt;
                }

                // A dot in every locale, so the text parses back.
                DecimalFormat decim = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));

                if (String.valueOf(distance_in_km).replaceAll("[^\\d.]", "") != null) {
                    tvDistance.setText(Utils.ConvertDistanceRecording(Double.parseDouble(decim.format(distance_in_km)), MySharedPref.getInt(mContext, "measurementType", 3)));

                }

                // Keeps digits and dots only, so the text can be parsed by Double.valueOf later
                // and in updateNotification.
                mySpeed = String.valueOf(speed).replaceAll("[^\\d.]", "");

                if (mySpeed != null) {
                    tvCurrentSpeed.setText(Utils.ConvertDistanceRecording(Double.parseDouble(decim.format(Double.valueOf(mySpeed))), MySharedPref.getInt(mContext, "measurementType", 3)));


                }

                // Packs hours and minutes into one number: 1 h 5 min becomes "01.05", so 1.05.
                // Both come from the ticker.
                double h = Double.valueOf(String.format(Locale.US, "%02d" + "." + "%02d", hours, minutes));

                String cal_value = getCalorieCount(h, Double.parseDouble(decim.format(Double.valueOf(mySpeed))));
                float kcal_1 = Float.parseFloat(cal_value);

                kcal = kcal + kcal_1;

                // Shown as kcal over 1000 with two decimals: a sum of 2500 shows as "02.50".
                cal = decim.format(kcal / 1000);
                tvCalories.setText("" + cal);
            }
        }

    }

    /**
     * Uses the weight preference, default 50, which must parse as an integer. With weight 70 and a
     * second argument of 15: (70 + 0.84) x 15 x 1.07 is about 1136.98, returned as "1136.98".
     */
    public String getCalorieCount(double myDurationTime, double distanceGPS) {
        int wt = Integer.parseInt(MySharedPref.getString(mContext, "weight", "50"));

        // Evaluates to 1.0, so the weight enters the formula unscaled.
        float tempvar = 1 * 0.05f + 0.95f;
        double caloriecount = (tempvar * wt + (double) 0.84f) * distanceGPS * getCFF();

        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(caloriecount);
    }

    /**
     * Always returns 1.07; the age preference must still parse as an integer, or this throws
     * before returning.
     */
    public float getCFF() {
        int age = Integer.parseInt(MySharedPref.getString(mContext, "age", "0"));
        float hrbyage = (float) (208.0 - (age * 0.7));
        float hr = (float) (hrbyage / 540 * 15.3);
        return 1.07f;
    }

    private double speedGPS;

    private void calculateSpeed(double mSpeed) {

        // Shifts the four-sample history so speed1 holds the newest value and speed4 the oldest.
        speed4 = speed3;
        speed3 = speed2;
        speed2 = speed1;
        speed1 = mSpeed;

        speedGPS = (speed4 + speed3 + speed2 + speed1) / 4;

        speedGPS = mSpeed;

    }


    private void addResultValues() {

    }


    /**
     * Provider and status changes are not handled here; getLocation re-checks which providers are
     * on at every tick.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }


    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
