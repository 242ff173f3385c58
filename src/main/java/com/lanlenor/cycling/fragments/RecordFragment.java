/*
 * Fetches a cycling record from the server when the view is created and shows its distance,
 * duration, average speed, calories and pace in five text views. onCreateView binds the views,
 * sets the context, then calls getRecordData, which sends a GET request carrying the stored token
 * as a bearer header. The Api object answers through completeTask with the request code.
 * completeTask unzips or parses the reply, maps its "data" object to CyclingDataModel with Gson on
 * success, and toasts the server's message otherwise.
 */
package com.lanlenor.cycling.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.model.CyclingDataModel;
import com.lanlenor.cycling.utils.MyURLs;
import com.lanlenor.libs.CompleteTaskListener;
import com.lanlenor.libs.HttpHandler.Api;
import com.lanlenor.libs.Utils.Constant;
import com.lanlenor.libs.Utils.MySharedPref;
import com.lanlenor.libs.Utils.Utils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends BaseFragment implements CompleteTaskListener {
    private TextView tvTotalDuration,tvTotalDistance,tvMaxSpeed,tvTotalCalories,tvPace;
    /**
     * Formats to at most two decimals with a dot separator whatever the device locale, dropping
     * trailing zeros: 12.3456 gives "12.35" and 12.5 gives "12.5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
    private final boolean isLastPage = false;
    /**
     * Replaced by a fresh empty list on every GET_RECORD reply in completeTask.
     */
    private ArrayList<CyclingDataModel> modelArrayList=new ArrayList<>();


    public RecordFragment() {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_record, container, false);
        // Views are bound before the request goes out, because completeTask writes into them when
        // the reply arrives.
        bindWidgetReference(rootView);

        // Set before getRecordData, which needs it for the network check, the stored token and the
        // Api call.
        mContext = getActivity();

        getRecordData();

        return rootView;
    }

    private void getRecordData() {
        // Without a network nothing is sent, a toast says so, and the views keep their layout
        // defaults.
        if (Utils.Companion.isNetworkAvailable(mContext)) {
            HashMap<String, String> params = new HashMap<String, String>();
            HashMap<String, String> paramsHeader = new HashMap<String, String>();
            HashMap<String, String> fileParams = new HashMap<String, String>();
            HashMap<String, String> queryParams = new HashMap<String, String>();
            paramsHeader.put("Authorization", "Bearer " + MySharedPref.getString(mContext, "TOKEN", ""));

            // Request code GET_RECORD tags this call so completeTask can tell its reply apart. If no token
            // is stored, the header is sent as a bare "Bearer ".
            new Api(mContext, MyURLs.get_record_url, params, fileParams, this, com.lanlenor.cycling.utils.Constant.GET_RECORD, Constant.POST_TYPE.GET, 15, paramsHeader, queryParams);
        } else {
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void completeTask(String result, int responseCode) {
        // Replies with any other request code are ignored.
        if (responseCode == com.lanlenor.cycling.utils.Constant.GET_RECORD) {
            try {

                JSONObject jsonObj;
                try {
                    // The reply may be compressed; if unzipping or parsing throws, the raw text is
                    // parsed instead. If that is not JSON either, the JSONException reaches the
                    // outer catch and the views stay as they were.
                    String unzipped = Utils.Companion.unzipString(result);
                    Utils.Companion.e("UNZIPRESPklfihx", unzipped);
                    jsonObj = new JSONObject(unzipped);
                } catch (Exception e) {
                    jsonObj = new JSONObject(result);
                }
                // Both message and success are required; a reply missing either throws
                // JSONException before any view changes.
                final String msg = jsonObj.getString("message");
                boolean isSuccess = jsonObj.getBoolean("success");
                modelArrayList =new ArrayList<>();

                if (isSuccess) {

                    JSONObject jsonObject=jsonObj.getJSONObject("data");

                    Gson gson=new Gson();
                    final CyclingDataModel cyclingDataModel=gson.fromJson(jsonObject.toString(), CyclingDataModel.class);



                        // The two-decimal text is parsed back to a double before the unit is
                        // appended, so a whole number keeps a trailing .0: 12 shows as "12.0" plus
                        // the km string, while 12.3456 shows as "12.35".
                        tvTotalDistance.setText(Double.parseDouble(decimalFormat.format(cyclingDataModel.getDistance()))+getResources().getString(R.string.km));
                        // Duration arrives in seconds: 3725 shows as 01:02:05.
                        tvTotalDuration.setText(getDurationString(cyclingDataModel.getTotalDuration()));
                        // The speed over all rides: total distance over total time in hours.
                        tvMaxSpeed.setText(decimalFormat.format(cyclingDataModel.getTotalDuration() == 0 ? 0 : cyclingDataModel.getDistance() * 3600 / cyclingDataModel.getTotalDuration()) + getResources().getString(R.string.kph));
                        tvTotalCalories.setText(decimalFormat.format(cyclingDataModel.getCalories()) + getResources().getString(R.string.kcal));



                        // Pace is shown as the model gives it, not derived here.
                        tvPace.setText(decimalFormat.format(cyclingDataModel.getTotalPace()) + getResources().getString(R.string.min_km));


                } else {
                    // The failure message is posted to the main looper, so the toast is made on
                    // the UI thread whichever thread delivers the reply.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Splits whole seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, so "01:02:05".
     * Hours are not capped at 99, so 360000 gives "100:00:00".
     */
    private String getDurationString(int seconds ) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":"
                + twoDigitString(seconds);
    }

    /**
     * Pads 0 through 9 with a leading zero; larger values come back unchanged.
     */
    private String twoDigitString(int number) {
        if (number == 0) {
            return "00";
        }
        if (number / 10 == 0) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * Looks up the five text views that completeTask fills; the layout must define each id.
     */
    private void bindWidgetReference(View view) {
        tvTotalDuration=view.findViewById(R.id.tvTotalDuration);
        tvTotalDistance=view.findViewById(R.id.tvTotalDistance);
        tvMaxSpeed=view.findViewById(R.id.tvMaxSpeed);
        tvTotalCalories=view.findViewById(R.id.tvTotalCalories);
        tvPace=view.findViewById(R.id.tvPace);


    }
}
