/*
 * Collects the user's profile (name, gender, country, age, height and weight) and stores it in
 * shared preferences before opening MainActivity. Saved values are read into fields first. Three
 * horizontal ruler lists for age, height and inches are then set up once their widths are
 * measured. Each ruler turns its summed scroll offset into a selected value and snaps to the
 * nearest item when scrolling stops. Height is always kept in centimetres, whichever unit is
 * shown, while weight is kept in both kg and lb, one derived from the other. Saving needs location
 * permission; if it is missing, the request is made and the save is replayed from the permission
 * callback.
 */
package com.lanlenor.cycling.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.adapter.DateAdapter;
import com.lanlenor.cycling.adapter.SampleAdapter;
import com.lanlenor.cycling.model.Country;
import com.lanlenor.cycling.model.LabelerDate;
import com.lanlenor.cycling.model.Marker;
import com.lanlenor.cycling.utils.BMACPermissions;
import com.lanlenor.cycling.utils.Constant;
import com.lanlenor.libs.Utils.JsonParserUniversal;
import com.lanlenor.libs.Utils.MySharedPref;
import com.lanlenor.libs.Utils.Utils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Largest marker value for the main height ruler. It is not final because the unit buttons
     * change it, and the 250 used here only applies to the first cm ruler built in getHeightData.
     */
    private int MAX_HEIGHT = 250;
    private static final int MIN_HEIGHT=1;
    private static final int MIN_INCH=0;
    /**
     * The age ruler starts at value 1, so ruler position p means age p + 1.
     */
    private static final int MIN_DATE=1;
    private static final int MAX_INCH=11;
    private RecyclerView recyclerViewItem,recyclerViewHeightFt,recyclerViewDate;
    private SampleAdapter sampleAdapter;
    private DateAdapter dateAdapter;
    private float firstItemWidth;
    private float firstItemWidthDate;
    private float heightFirstItemWidth;
    private float itemWidth;
    private float heightItemWidth;
    private float itemWidthDate;
    /**
     * Half of the list width left over beside one item, so an item at this offset sits centred.
     * For example, a 1080 px list with 40 px items gives 520.
     */
    private float padding;
    private float heightPadding;
    private float paddingDate;
    /**
     * allPixels, heightPixels and allPixelsDate add up the dx of every onScrolled call, so each
     * holds its list's horizontal scroll offset in pixels. Each is set back to 0 whenever its
     * ruler gets a fresh adapter.
     */
    private float allPixels;
    private float heightPixels;
    private float allPixelsDate;
    private EditText userName;
    private IndicatorSeekBar sbWeight;
    private TextView btnSave;
    private TextView male, female;
    private TextView ft;
    private TextView cm;
    private TextView kg;
    private TextView lb;

    private ImageView markCenterInch;
    private Calendar calendar;
    private BMACPermissions bmacPermissions;
    private String age;
    private String birthDate;
    private int mYear, mMonth, mDay;
    /**
     * Replaced in bindWidgetEvent, which falls back to "male" when no gender is stored, so this
     * initial value does not reach the screen.
     */
    private String selectedGen = "female";
    private TextView tvNumberPicker;
    int selectedAge = 18;
    /**
     * Count of age markers; with the two padding items the age list holds dateCount + 2 entries.
     */
    private int dateCount = 100;
    /**
     * Always the height in centimetres as a whole-number string, also while the ruler shows feet.
     * This is the only height value written on save.
     */
    private String height = "30";
    private String heightFt = "5";
    private String heightInch = "1";
    /**
     * Weight in kg, with weightLbs as the same weight in lb; selectWeightType and the seek
     * listener keep the pair in step.
     */
    private String weightData = "50";
    private String weightLbs = "110";
    private ArrayAdapter<String> countryArrayAdapter;
    /**
     * Parallel to countryList: index i of the spinner text list and of countryList refer to the
     * same country.
     */
    private final ArrayList<String> countries = new ArrayList<>();
    private Spinner spCountry;
    private final ArrayList<Country> countryList = new ArrayList<>();
    private String country = "";
    private final String countryID = "";

    Constant.HeightType heightType;
    Constant.WeightType weightType;
    int finalWidth,finalHeight,finalWidthDate;
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    private ArrayList<LabelerDate> labelerDates;
    /**
     * Set only by the save button, so a permission result can tell a save in progress from the
     * request made in onCreate.
     */
    private boolean saved;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome_new);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Views must be bound before bindWidgetEvent, which writes into userName and restyles the
        // gender buttons.
        bindWidgetReference();

        bindWidgetEvent();
        bmacPermissions = new BMACPermissions(this);
        // Captured once here; the date picker later uses it as the latest date that can be chosen.
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Asks for location at start with request code 4; with saved still false, the result of
        // this request does not trigger navigation.
        if (!bmacPermissions.checkPermissionForLocation()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WelcomeActivity.this.requestPermissions(
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        4);
            }
        }

        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // i is the spinner position, which indexes countryList because both lists were
                    // filled in the same order.
                    country = countryList.get(i).getName();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Runs after bindWidgetEvent so that the stored country name is already in country when
        // the spinner selection is matched.
        setCountryData();

        // These only register pre-draw listeners; the rulers are actually built on the first draw,
        // after onCreate returns.
        getRecyclerviewDate();
        getHeightData();
        getHeightFeetData();

        selectGender(selectedGen.equalsIgnoreCase("Male")?Constant.GenderType.male:Constant.GenderType.female);
        // Must come after getHeightFeetData, which assigns recyclerViewHeightFt that this call
        // hides or shows. It also sets heightType before any scroll callback reads it.
        selectHeightType(Constant.HeightType.Cm);
        // Sets the seek bar from the weightData loaded from preferences and derives weightLbs from
        // it.
        selectWeightType(Constant.WeightType.Kg);


    }

    /**
     * Fills both country lists from the bundled JSON, attaches them to the spinner and preselects
     * the stored country. A JSON error is only logged, leaving whatever entries were added before
     * it.
     */
    private void setCountryData(){
        try {
            JSONObject jsonObject = new JSONObject(readJSONFromAsset());
            JSONArray jsonArray = jsonObject.getJSONArray("countries");
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject countryObject = jsonArray.getJSONObject(i);

                Country country = (Country)jsonParserUniversal.parseJson(countryObject, new Country());

                // Spinner text is the emoji, a tab, a space, then the name; only the name is kept
                // in country.
                countries.add(country.getEmoji()+"\t "+country.getName());
                countryList.add(country);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        countryArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, countries);
        countryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spCountry.setAdapter(countryArrayAdapter);

        if(countryList != null){

            for (int i=0;i<countryList.size(); i++){

                // The match ignores case, and country is then rewritten with the list's own
                // spelling. If several names match, the last one wins the selection.
                if(country.equalsIgnoreCase(countryList.get(i).name)){
                    country = countryList.get(i).name;
                    spCountry.setSelection(i);
                }
            }
        }
    }

    /**
     * Reads the whole asset into a byte buffer sized from available() and decodes it as UTF-8. It
     * returns null if the asset cannot be opened or read.
     */
    private String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("countrie.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Loads the saved profile from preferences, using defaults for empty values: age 18, gender
     * male, height 30 cm and weight 50 kg. The country stays empty if it was never saved.
     */
    private void bindWidgetEvent() {

        Utils.Companion.e("Birthdate::::", MySharedPref.getString(this, "birthdate", ""));

        age = MySharedPref.getString(this, "age", "") != null &&
                !MySharedPref.getString(this, "age", "").equals("")?MySharedPref.getString(this, "age", ""):"18";

        // Throws NumberFormatException if the stored age is not a whole number; selectedAge later
        // sets the age ruler's first position.
        selectedAge = Integer.parseInt(age);

        selectedGen = MySharedPref.getString(this, "gender", "").equals("") ? "male" : MySharedPref.getString(this, "gender", "");

        userName.setText(MySharedPref.getString(this, "NAME", ""));

        height = MySharedPref.getString(this, "height", "").equals("")?"30":MySharedPref.getString(this, "height", "");

        weightData = MySharedPref.getString(this, "weight", "").equals("") ?"50": MySharedPref.getString(this, "weight", "");

        country = MySharedPref.getString(this, "country", "");

        selectGender(selectedGen.equalsIgnoreCase("Male")?Constant.GenderType.male:Constant.GenderType.female);

    }


    /**
     * Looks up the form views and routes all six buttons to onClick.
     */
    private void bindWidgetReference() {

        userName = findViewById(R.id.etUserName);
        sbWeight = findViewById(R.id.weight);
        btnSave = findViewById(R.id.btnSave);
        spCountry = findViewById(R.id.spCountry);

        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        markCenterInch = findViewById(R.id.markCenterInch);

        ft = findViewById(R.id.feet);
        cm = findViewById(R.id.cm);

        kg = findViewById(R.id.kg);
        lb = findViewById(R.id.lbs);

        btnSave.setOnClickListener(this);

        male.setOnClickListener(this);
        female.setOnClickListener(this);
        ft.setOnClickListener(this);
        cm.setOnClickListener(this);
        kg.setOnClickListener(this);
        lb.setOnClickListener(this);

        // Keeps both weight fields current while dragging. The bar's progress is in the shown
        // unit, and the other unit is converted from it.
        sbWeight.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // In kg mode progress 70 gives weightData "70" and weightLbs from
                // convertToLbs("70"); in lb mode the roles are swapped.
                weightData = weightType.equals(Constant.WeightType.Kg) ? String.valueOf(sbWeight.getProgress()) : com.lanlenor.cycling.utils.Utils.convertToKg(String.valueOf(seekParams.progress));
                weightLbs = weightType.equals(Constant.WeightType.lb) ? String.valueOf(sbWeight.getProgress()) : com.lanlenor.cycling.utils.Utils.convertToLbs(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    /**
     * Calendar months are zero-based, so month index 0 is written as 1 in birthDate.
     */
    private void updateLabel(int day, int month, int year) {
        birthDate = year + "-" + (month + 1) + "-" + day;
        age = getAge(year, month, day);
    }

    /**
     * Recomputes age from the picked date; the birth date itself is not stored here.
     */
    private final DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,
                              int year, int month, int day) {

            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.format(calendar.getTime());
            age = getAge(year, month, day);
        }
    };

    /**
     * dob is set one year before the given year, so the year difference starts one higher. One is
     * then taken off when today's day of the year is earlier than the birth date's day of the
     * year.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year - 1, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return String.valueOf(age);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.etDate:
                // Opens on the date captured in onCreate, with that same moment as the maximum, so
                // future dates cannot be picked.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        myDateListener, mYear, mMonth, mDay);

                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();

                break;

            case R.id.male:
                selectGender(Constant.GenderType.male);
                selectedGen = "male";
                break;

            case R.id.female:
                selectGender(Constant.GenderType.female);
                selectedGen = "female";
                break;


            // Writes every profile field to preferences before the permission check, so the values
            // are stored even if navigation has to wait for the permission result.
            case R.id.btnSave:
                saved = true;
                com.lanlenor.cycling.utils.Utils.showProgressDialog(this);
                MySharedPref.setString(this, "NAME", userName.getText().toString());
                MySharedPref.setString(this, "age", age);
                MySharedPref.setString(this, "height",height);
                MySharedPref.setString(this, "weight", weightData);
                MySharedPref.setString(this, "gender", selectedGen);
                MySharedPref.setString(this, "country", country);

                // Both inner branches make the same request with code 4;
                // onRequestPermissionsResult replays this click once access is granted.
                if(!bmacPermissions.checkPermissionForLocation()){
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                    4);
                        }
                    }else{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(
                                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                    4);
                        }
                    }
                }else {
                    // CLEAR_TOP plus finish removes this screen, so back from MainActivity does
                    // not return here.
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    com.lanlenor.cycling.utils.Utils.hideProgressDialog();
                }
                break;

            case R.id.feet:
                selectHeightType(Constant.HeightType.Ft);

                // genMarker builds MAX_HEIGHT markers, so this limits this ruler to 1..7 in feet
                // mode and 1..450 in cm mode. It must be set before genMarker is called below.
                MAX_HEIGHT = 7;
                // The new adapter starts at scroll offset 0, so the summed offset must restart
                // too, or every position computed from it would be shifted.
                allPixels = 0;
                sampleAdapter = new SampleAdapter(genMarker(), (int) firstItemWidth);
                recyclerViewItem.setAdapter(sampleAdapter);
                // heightFt is a marker value starting at 1, so value 5 means position 4.
                scrollListToPosition(recyclerViewItem, Integer.parseInt(heightFt) - 1);
                break;

            case R.id.cm:
                selectHeightType(Constant.HeightType.Cm);
                MAX_HEIGHT = 450;
                allPixels = 0;
                sampleAdapter = new SampleAdapter(genMarker(), (int) firstItemWidth);
                recyclerViewItem.setAdapter(sampleAdapter);
                // height is in cm, so the cm ruler reopens on the current height, for example
                // position 169 for "170".
                scrollListToPosition(recyclerViewItem, Integer.parseInt(height) - 1);
                break;

            case R.id.kg:
                // The bar limit matches the unit, 120 for kg and 265 for lb; it is set before
                // selectWeightType moves the progress.
                sbWeight.setMax(120);
                selectWeightType(Constant.WeightType.Kg);
                break;

            case R.id.lbs:
                sbWeight.setMax(265);
                selectWeightType(Constant.WeightType.lb);
                break;
        }
    }

    /**
     * Highlights the chosen unit and shows the inch ruler and its centre mark only in feet mode.
     * It also records heightType, which setMarkerValue reads on every scroll.
     */
    private void selectHeightType(Constant.HeightType action) {
        // change the text color
        ft.setTextColor(ContextCompat.getColor(this, action.equals(Constant.HeightType.Ft)?R.color.black:R.color.grays));
        cm.setTextColor(ContextCompat.getColor(this, action.equals(Constant.HeightType.Cm)?R.color.black:R.color.grays));

        recyclerViewHeightFt.setVisibility(action.equals(Constant.HeightType.Ft)?View.VISIBLE:View.GONE);
        markCenterInch.setVisibility(action.equals(Constant.HeightType.Ft)?View.VISIBLE:View.GONE);
        heightType = action;
    }

    /**
     * Records the weight unit and places the seek bar on the value already held for that unit. The
     * kg/lb pair is then made consistent from that value.
     */
    private void selectWeightType(Constant.WeightType action) {

        // change the text color
        kg.setTextColor(ContextCompat.getColor(this, action.equals(Constant.WeightType.Kg)?R.color.black:R.color.grays));
        lb.setTextColor(ContextCompat.getColor(this, action.equals(Constant.WeightType.lb)?R.color.black:R.color.grays));

        weightType = action;

        sbWeight.setProgress(Float.parseFloat(weightType.equals(Constant.WeightType.Kg)?weightData:weightLbs));
        // The value of the chosen unit is kept, and the other one is derived from it.
        if (weightType.equals(Constant.WeightType.Kg)) weightLbs = com.lanlenor.cycling.utils.Utils.convertToLbs(weightData);
        else weightData = com.lanlenor.cycling.utils.Utils.convertToKg(weightLbs);
    }

    /**
     * Styles the selected gender button as filled with white text and the other as plain with
     * black text; it does not change selectedGen.
     */
    private void selectGender(Constant.GenderType action) {

        male.setBackgroundResource(action.equals(Constant.GenderType.male) ? R.drawable.button_bg : R.drawable.btn_ext_bg);
        male.setTextColor(ContextCompat.getColor(this, action.equals(Constant.GenderType.male)? R.color.white:R.color.black));
        com.lanlenor.cycling.utils.Utils.setTextViewDrawableColor(male, action.equals(Constant.GenderType.male)? R.color.white:R.color.black);
        // Padding is set after the background because a background drawable can bring its own
        // padding and replace the view's padding.
        male.setPadding(85,25,85,25);

        female.setBackgroundResource(action.equals(Constant.GenderType.female) ? R.drawable.button_bg : R.drawable.btn_ext_bg);
        female.setTextColor(ContextCompat.getColor(this, action.equals(Constant.GenderType.female)? R.color.white:R.color.black));
        com.lanlenor.cycling.utils.Utils.setTextViewDrawableColor(female, action.equals(Constant.GenderType.female)? R.color.white:R.color.black);
        female.setPadding(75,25,75,25);

    }

    /**
     * Parses pin as a whole number and reports whether it exceeds 251; a non-numeric pin throws
     * NumberFormatException.
     */
    public boolean validateNumber(String pin) {
        int number = Integer.valueOf(pin);
        return number > 251;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The progress dialog from save is closed for any result. Navigation happens only if save
        // was pressed and permission is now held.
        com.lanlenor.cycling.utils.Utils.hideProgressDialog();
        // Save asked with code 4: once granted, it goes on to the main screen.
        if (requestCode == 4 && saved && bmacPermissions.checkPermissionForLocation()) {
            onClick(btnSave);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sets up the age ruler on its first pre-draw, when the list has a measured width. It then
     * wires the scroll listener, fills the 1..100 list and scrolls to the loaded age.
     */
    public void getRecyclerviewDate() {
        recyclerViewDate = findViewById(R.id.rv_age);

        recyclerViewDate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                // Removing the listener makes this setup run once; later draws would otherwise add
                // more scroll listeners and more dates.
                recyclerViewDate.getViewTreeObserver().removeOnPreDrawListener(this
                );
                finalWidthDate = recyclerViewDate.getMeasuredWidth();

                itemWidthDate = getResources().getDimension(R.dimen.item_dob_width);

                // firstItemWidthDate equals paddingDate, so in the offset formulas they cancel and
                // position = round(offset / itemWidthDate).
                paddingDate = (finalWidthDate - itemWidthDate) / 2;
                firstItemWidthDate = paddingDate;

                allPixelsDate = 0;


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                recyclerViewDate.setLayoutManager(linearLayoutManager);

                recyclerViewDate.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        synchronized (this) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                calculatePositionAndScrollDate(recyclerView);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Each scroll step updates the offset and the shown age right away, before
                        // the snap on idle.
                        allPixelsDate += dx;
                        setDateValue();
                    }
                });

                if(labelerDates == null){
                    labelerDates = new ArrayList<>();
                }

                labelerDates.addAll(genLabelerDate());

                dateAdapter = new DateAdapter(labelerDates, (int) firstItemWidthDate);
                recyclerViewDate.setAdapter(dateAdapter);
                // Age 18 means position 17, so the list scrolls by 17 × itemWidthDate from offset
                // 0.
                scrollListToPositionDate(recyclerViewDate,selectedAge - 1);
                return true;
            }
        });
    }

    /**
     * Rounds the current offset to the nearest position and snaps there. For example, 1190 px with
     * 40 px items gives 29.75, which rounds to position 30.
     */
    private void calculatePositionAndScrollDate(RecyclerView recyclerView) {
        int expectedPosition = Math.round((allPixelsDate + paddingDate - firstItemWidthDate) / itemWidthDate);

        if (expectedPosition == -1) {
            expectedPosition = 0;
        } else if (expectedPosition >= recyclerView.getAdapter().getItemCount() - 2) {
            expectedPosition--;
        }

        scrollListToPositionDate(recyclerView, expectedPosition);
    }

    /**
     * Scrolls only by the gap between the target offset and the current one, so a list already on
     * target does not move. The scroll then drives onScrolled and updates the value.
     */
    private void scrollListToPositionDate(RecyclerView recyclerView, int expectedPosition) {
        float targetScrollPos = expectedPosition * itemWidthDate + firstItemWidthDate - paddingDate;
        float missingPx = targetScrollPos - allPixelsDate;
        if (missingPx != 0) {
            recyclerView.smoothScrollBy((int) missingPx, 0);
        }
    }

    private ArrayList<LabelerDate> genLabelerDate() {
        ArrayList<LabelerDate> dataset = new ArrayList<>();

        for (int i = MIN_DATE; i <= dateCount; i++) {
            dataset.add(new LabelerDate(Constant.DateType.C31, i));

        }
        // A NONE item with value -1 is put at both ends, outside the 1..dateCount ages.
        dataset.add(0, new LabelerDate(Constant.DateType.NONE, -1));
        dataset.add(new LabelerDate(Constant.DateType.NONE, -1));
        return dataset;
    }

    /**
     * Converts the offset to a position and adds one, since ages start at 1. Offset 0 therefore
     * reads as age 1.
     */
    private void setDateValue() {
        int selectedItemNum = Math.round((allPixelsDate + paddingDate - firstItemWidthDate) / itemWidthDate);
        selectedAge = selectedItemNum + 1;

        age =String.valueOf(selectedAge);
        dateAdapter.setSelecteditem(selectedAge);
    }
    /**
     * Sets up the main height ruler on its first pre-draw. It computes the centring padding, wires
     * the snap and value listeners, builds markers up to MAX_HEIGHT and scrolls to the loaded
     * height in cm.
     */
    private void getHeightData() {
        recyclerViewItem = findViewById(R.id.rv_height_feet);

        tvNumberPicker = findViewById(R.id.numberpicker);

        recyclerViewItem.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                recyclerViewItem.getViewTreeObserver().removeOnPreDrawListener(this
                );
                finalWidth = recyclerViewItem.getMeasuredWidth();

                itemWidth = getResources().getDimension(R.dimen.item_width);

                // Half of the list width beside one item; it is passed to SampleAdapter as the
                // first item's width.
                padding = (finalWidth - itemWidth) / 2;
                firstItemWidth = padding;

                allPixels = 0;

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                recyclerViewItem.setLayoutManager(linearLayoutManager);

                recyclerViewItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        synchronized (this) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                calculatePositionAndScroll(recyclerView);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        allPixels += dx;
                        setMarkerValue();
                    }
                });

                SampleAdapter sampleAdapterItem = new SampleAdapter(genMarker(), (int) firstItemWidth);
                recyclerViewItem.setAdapter(sampleAdapterItem);
                // The default "30" cm means position 29, so this scrolls 29 × itemWidth from
                // offset 0.
                scrollListToPosition(recyclerViewItem, Integer.parseInt(height) - 1);
                return true;
            }
        });
    }

    /**
     * Sets up the inch ruler used only in feet mode, with values 0..11. It is not scrolled at
     * setup, so it starts at offset 0.
     */
    private void getHeightFeetData(){
        recyclerViewHeightFt = findViewById(R.id.rv_height_feet_cm);

        tvNumberPicker = findViewById(R.id.numberpicker);

        recyclerViewHeightFt.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                recyclerViewHeightFt.getViewTreeObserver().removeOnPreDrawListener(this
                );
                finalHeight = recyclerViewHeightFt.getMeasuredWidth();
                finalHeight = Resources.getSystem().getDisplayMetrics().widthPixels;

                heightItemWidth = getResources().getDimension(R.dimen.item_width);

                heightPadding = (finalWidth - heightItemWidth) / 2;
                heightFirstItemWidth = heightPadding;

                heightPixels = 0;

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                recyclerViewHeightFt.setLayoutManager(linearLayoutManager);

                recyclerViewHeightFt.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        synchronized (this) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                calculateHeightPositionAndScroll(recyclerView);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        heightPixels += dx;
                        setHeightFtInValue();
                    }
                });

                SampleAdapter sampleAdapterHeight = new SampleAdapter(genHeightInchMarker(), (int) heightFirstItemWidth);
                recyclerViewHeightFt.setAdapter(sampleAdapterHeight);
                return true;
            }
        });
    }

    /**
     * Same snap rule as the age ruler, using the main height ruler's offset and sizes. With 250 cm
     * markers, positions from 250 on are moved back to 249.
     */
    private void calculatePositionAndScroll(RecyclerView recyclerView) {
        int expectedPosition = Math.round((allPixels + padding - firstItemWidth) / itemWidth);

        if (expectedPosition == -1) {
            expectedPosition = 0;
        } else if (expectedPosition >= recyclerView.getAdapter().getItemCount() - 2) {
            expectedPosition--;
        }

        scrollListToPosition(recyclerView, expectedPosition);
    }

    /**
     * Target offset is position × itemWidth, because padding and firstItemWidth cancel; only the
     * remaining gap is scrolled.
     */
    private void scrollListToPosition(RecyclerView recyclerView, int expectedPosition) {
        float targetScrollPos = expectedPosition * itemWidth + firstItemWidth - padding;
        float missingPx = targetScrollPos - allPixels;
        if (missingPx != 0) {
            recyclerView.smoothScrollBy((int) missingPx, 0);
        }
    }

    private void setMarkerValue() {
        // The marker value is the position + 1 because markers start at 1. In Cm mode it goes to
        // height. In Ft mode it goes to heightFt, and height is set from feet and inches in cm.
        int selectedItemNum = Math.round((allPixels + padding - firstItemWidth) / itemWidth);

        if(heightType.equals(Constant.HeightType.Cm)){
            height = String.valueOf(selectedItemNum+1);
        }else {
            heightFt = String.valueOf(selectedItemNum+1);
            // The cast drops the fraction of the converted centimetres, for example 170.18 becomes
            // 170.
            height = "" + (int) Float.parseFloat(com.lanlenor.cycling.utils.Utils.feetToCentimeter(heightFt + "'" + heightInch + "\""));
        }
        tvNumberPicker.setText((heightType.equals(Constant.HeightType.Cm)?height+" Cm":heightFt+"' "+heightInch+"\""));
    }

    /**
     * Snaps the inch ruler. With 12 inch values the list has 14 items, so positions from 12 on are
     * moved back to 11.
     */
    private void calculateHeightPositionAndScroll(RecyclerView recyclerView) {
        int expectedPosition = Math.round((heightPixels + heightPadding - heightFirstItemWidth) / heightItemWidth);

        if (expectedPosition == -1) {
            expectedPosition = 0;
        } else if (expectedPosition >= recyclerView.getAdapter().getItemCount() - 2) {
            expectedPosition--;
        }

        scrollHeightListToPosition(recyclerView, expectedPosition);
    }

    private void scrollHeightListToPosition(RecyclerView recyclerView, int expectedPosition) {
        float targetScrollPos = expectedPosition * heightItemWidth + heightFirstItemWidth - heightPadding;
        float missingPx = targetScrollPos - heightPixels;
        if (missingPx != 0) {
            recyclerView.smoothScrollBy((int) missingPx, 0);
        }
    }
    /**
     * Inch markers start at 0, so the position is the inch value directly, with no + 1. height is
     * then recomputed in cm from the current feet and this inch value.
     */
    private void setHeightFtInValue() {
        int selectedItemNum = Math.round((heightPixels + heightPadding - heightFirstItemWidth) / heightItemWidth);

        heightInch = String.valueOf(selectedItemNum);
        tvNumberPicker.setText(heightFt+"'  "+heightInch +"\"");

        String newValue = com.lanlenor.cycling.utils.Utils.feetToCentimeter(heightFt+"'"+heightInch+"\"");

        height = "" + (int)Float.parseFloat(newValue);

    }

    /**
     * Builds one marker for each value from MIN_HEIGHT to MAX_HEIGHT, so the current MAX_HEIGHT
     * decides the ruler's length at the moment of the call.
     */
    private ArrayList<Marker> genMarker() {
        ArrayList<Marker> dataset = new ArrayList<>();

        for (int i = MIN_HEIGHT; i <= MAX_HEIGHT; i++) {
            if (i % 10 == 0) {
                dataset.add(new Marker(Constant.MarkerType.BIG, i));
            } else if (i % 5 == 0) {
                dataset.add(new Marker(Constant.MarkerType.MEDIUM, i));
            } else {
                dataset.add(new Marker(Constant.MarkerType.SMALL, i));
            }
        }
        // The NONE markers with value -1 pad both ends, so the list holds MAX_HEIGHT + 2 items.
        // Every tenth value is BIG and every fifth is MEDIUM.
        dataset.add(0, new Marker(Constant.MarkerType.NONE, -1));
        dataset.add(new Marker(Constant.MarkerType.NONE, -1));
        return dataset;
    }

    /**
     * Builds markers for inches 0 through 11, padded at both ends with NONE items like the other
     * rulers.
     */
    private ArrayList<Marker> genHeightInchMarker() {
        ArrayList<Marker> dataset = new ArrayList<>();

        for (int i = MIN_INCH; i <= MAX_INCH; i++) {
            // 0 and 10 satisfy i % 10 == 0 and become BIG markers, 5 becomes MEDIUM, and all
            // others are SMALL.
            if (i % 10 == 0) {
                dataset.add(new Marker(Constant.MarkerType.BIG, i));
            } else if (i % 5 == 0) {
                dataset.add(new Marker(Constant.MarkerType.MEDIUM, i));
            } else {
                dataset.add(new Marker(Constant.MarkerType.SMALL, i));
            }
        }
        dataset.add(0, new Marker(Constant.MarkerType.NONE, -1));
        dataset.add(new Marker(Constant.MarkerType.NONE, -1));
        return dataset;
    }
}
