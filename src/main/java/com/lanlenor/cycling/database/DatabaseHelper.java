/*
 * Stores cycling trips as rows of one SQLite table and turns rows back into CyclingModel objects.
 * Recorded trips come in through insertNew with blank trip details, manual ones through
 * insertManualRecord, and updateRecord later fills the title, description, rating and image. The
 * ISUPLOAD flag drives a cycle: rows at 0 are what getSyncCount counts and getRecords returns,
 * updateQuery moves them to 1, and deleteQuery removes rows at 1. The other readers serve lists,
 * single trips, week, month and year totals, and per-column maximums. Every method except
 * getRecord(String) stores its database handle in the shared sqLiteDatabase field, and most of
 * them close it before returning.
 */
package com.lanlenor.cycling.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.lanlenor.cycling.model.CyclingModel;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "CycleDatabase";
    public static final String TABLE_NAME = "cycle";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing database file the
     * next time it is opened.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String cID = "id";
    public static final String cSTART_TIME = "START_TIME";
    public static final String cSTOP_TIME = "STOP_TIME";
    public static final String cLATLON = "LATLON_ARRAY";
    public static final String cAVERAGE_SPEED = "AVG_SPEED";
    public static final String cTOTAL_DISTANCE = "TOTAL_DISTANCE";
    public static final String cCALORIES = "CALORIES";
    public static final String cAVGRAGE_PACE = "AVG_PACE";
    public static final String cMAX_SPEED = "MAX_SPEED";
    public static final String cDATE = "DATE";
    public static final String cTOTAL_DURATION = "TOTAL_DURATION";
    public static final String cSPEED_ARRAY = "SPEED_ARRAY";
    public static final String cTIME_ARRAY = "TIME_ARRAY";
    public static final String cTIME_MILISEC = "TIME_MILISEC";
    public static final String TRIP_NAME = "TRIP_TITLE";
    /**
     * The stored column name is spelled "TRIP_DISCRIPTION". Changing this string without raising
     * DATABASE_VERSION leaves every query pointing at a column that existing tables do not have.
     */
    public static final String TRIP_DESCRIPTION = "TRIP_DISCRIPTION";
    public static final String TRIP_RATING = "TRIP_RATING";
    public static final String TRIP_IMAGE = "TRIP_IMAGE";
    public static final String cISUPLOAD = "ISUPLOAD";
    /**
     * Shared by nearly every method: each one reassigns it from getWritableDatabase or
     * getReadableDatabase, so its value only means something during a single call.
     */
    private SQLiteDatabase sqLiteDatabase;

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper opens or creates the database file lazily, on the first
        // getReadableDatabase or getWritableDatabase call, using the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //create Table in database
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created or after onUpgrade drops the table.
        // The affinities matter on read: REAL columns turn numeric text into numbers, and TEXT
        // columns such as TIME_MILISEC keep numbers as strings.
        String createQuery = "CREATE TABLE " + TABLE_NAME
                + "("
                + cID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + cSTART_TIME + " TEXT,"
                + cSTOP_TIME + " TEXT,"
                + cLATLON + " TEXT,"
                + cSPEED_ARRAY + " TEXT,"
                + cAVERAGE_SPEED + " REAL,"
                + cTOTAL_DISTANCE + " REAL,"
                + cCALORIES + " REAL,"
                + cAVGRAGE_PACE + " REAL,"
                + cMAX_SPEED + " REAL,"
                + cDATE + " TEXT,"
                + cTOTAL_DURATION + " TEXT,"
                + cTIME_MILISEC + " TEXT,"
                + cTIME_ARRAY + " TEXT,"
                + TRIP_NAME + " TEXT,"
                + TRIP_DESCRIPTION + " TEXT,"
                + TRIP_RATING + " TEXT,"
                + TRIP_IMAGE + " TEXT,"
                + cISUPLOAD + " INTEGER"
                + ");";
        sqLiteDatabase.execSQL(createQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every version change wipes all rows rather than migrating them.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        onCreate(sqLiteDatabase);
    }

    /**
     * Stores a recorded trip with empty trip details. Returns
     * the new row id, or -1 if SQLite rejects the insert.
     */
    public long insertNew(String stime, String etime,
                          String latlon, double avspeed,
                          double totalDistance, String date,
                          String tduration, double maxSpeed,
                          String calorie, String speedArray,
                          double avgpace, String milisec,
                          String timeArray, int isup) {
        ContentValues cv = new ContentValues();
        cv.put(cSTART_TIME, stime);
        cv.put(cSTOP_TIME, etime);
        cv.put(cLATLON, latlon);
        cv.put(cAVERAGE_SPEED, avspeed);
        cv.put(cTOTAL_DISTANCE, totalDistance);
        cv.put(cDATE, date);
        cv.put(cTOTAL_DURATION, tduration);
        cv.put(cMAX_SPEED, maxSpeed);
        // calorie arrives as a String. CALORIES has REAL affinity, so numeric text such as "12.5"
        // is stored as 12.5 and getDouble reads it back as a number.
        cv.put(cCALORIES, calorie);
        cv.put(cSPEED_ARRAY, speedArray);
        cv.put(cAVGRAGE_PACE, avgpace);
        cv.put(cTIME_MILISEC, milisec);
        cv.put(cTIME_ARRAY, timeArray);
        cv.put(cISUPLOAD, isup);
        // Blank strings rather than nulls, so getRecords, which does not replace nulls, still
        // hands back "" for a trip that has not been given details yet.
        cv.put(TRIP_NAME, "");
        cv.put(TRIP_DESCRIPTION, "");
        cv.put(TRIP_RATING, "");
        cv.put(TRIP_IMAGE, "");
        // Opened per call and closed straight after the insert, so the returned id is the only
        // result that outlives the handle.
        sqLiteDatabase = getWritableDatabase();
        long id = sqLiteDatabase.insert(TABLE_NAME, null, cv);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Same row layout as insertNew, but the caller supplies the trip details at insert time.
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    public long insertManualRecord(String stime, String etime,
                          String latlon, double avspeed,
                          double totalDistance, String date,
                          String tduration, double maxSpeed,
                          String calorie, String speedArray,
                          double avgpace, String milisec,
                          String timeArray, int isup,
                                   String tname,
                                   String disc,
                                   String rate,
                                   String imagepath) {
        ContentValues cv = new ContentValues();
        cv.put(cSTART_TIME, stime);
        cv.put(cSTOP_TIME, etime);
        cv.put(cLATLON, latlon);
        cv.put(cAVERAGE_SPEED, avspeed);
        cv.put(cTOTAL_DISTANCE, totalDistance);
        cv.put(cDATE, date);
        cv.put(cTOTAL_DURATION, tduration);
        cv.put(cMAX_SPEED, maxSpeed);
        cv.put(cCALORIES, calorie);
        cv.put(cSPEED_ARRAY, speedArray);
        cv.put(cAVGRAGE_PACE, avgpace);
        cv.put(cTIME_MILISEC, milisec);
        cv.put(cTIME_ARRAY, timeArray);
        cv.put(cISUPLOAD, isup);
        cv.put(TRIP_NAME, tname);
        cv.put(TRIP_DESCRIPTION, disc);
        cv.put(TRIP_RATING, rate);
        cv.put(TRIP_IMAGE, imagepath);
        sqLiteDatabase = getWritableDatabase();
        long id = sqLiteDatabase.insert(TABLE_NAME, null, cv);
        sqLiteDatabase.close();
        return id;
    }

    /**
     * Changes only the four trip-detail columns of one row and returns how many rows changed.
     * Because id is the primary key, the result is 1 on a match and 0 when no row has that id.
     */
    public long updateRecord(String id, String tname, String disp, String rate, String imgpath) {
        ContentValues cv = new ContentValues();
        cv.put(TRIP_NAME, tname);
        cv.put(TRIP_DESCRIPTION, disp);
        cv.put(TRIP_RATING, rate);
        cv.put(TRIP_IMAGE, imgpath);
        sqLiteDatabase = getWritableDatabase();
        // The id is bound as text, but INTEGER affinity on the id column converts "5" to 5 for the
        // comparison, so a string id still matches its row.
        long rows = sqLiteDatabase.update(TABLE_NAME, cv, cID + "=?", new String[]{id});
        sqLiteDatabase.close();
        return rows;
    }

    public void updateQuery() {
        try {
            sqLiteDatabase = getWritableDatabase();
            // Moves every pending row (0) to 1 in one statement. Calling deleteQuery afterwards
            // therefore removes those rows together with any that were already at 1.
            sqLiteDatabase.execSQL("UPDATE " + TABLE_NAME + " SET " + cISUPLOAD + "=1" + " WHERE " + cISUPLOAD + "=0");
            sqLiteDatabase.close();
        } catch (Exception e) {
            // A failure is only printed, so the caller cannot tell whether the flags changed.
            e.printStackTrace();
        }
    }

    public void deleteQuery() {
        try {
            sqLiteDatabase = getWritableDatabase();
            // Passing no selection args is valid here because the condition is a literal.
            sqLiteDatabase.delete(TABLE_NAME, cISUPLOAD + "=1", null);
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned cursor has one row with one column, the number of rows whose ISUPLOAD is 0. The
     * caller must call moveToFirst, read column 0 and close the cursor. This method closes neither
     * the cursor nor the database.
     */
    public Cursor getSyncCount() {
        sqLiteDatabase = getReadableDatabase();
        String countQuery = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + cISUPLOAD + "=0";
        Cursor cursor = sqLiteDatabase.rawQuery(countQuery, new String[]{});
        return cursor;
    }

    /**
     * Runs any caller-built SQL statement that returns no rows. Errors are printed and swallowed,
     * so nothing reports whether it took effect.
     */
    public void dbQurey(String query) {
        try {
            sqLiteDatabase = getWritableDatabase();
            if (sqLiteDatabase == null) {
                sqLiteDatabase = SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            }
            sqLiteDatabase.execSQL(query);
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only the rows still at ISUPLOAD 0, in the order SQLite yields them, as full models
     * including the trip details.
     */
    public ArrayList<CyclingModel> getRecords() {
        sqLiteDatabase = getReadableDatabase();
        ArrayList<CyclingModel> models = new ArrayList<CyclingModel>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + cISUPLOAD + " =0 ";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // On an empty result moveToFirst returns false, so the loop is skipped and an empty list
        // is returned rather than null.
        if (cursor.moveToFirst()) {
            do {
                CyclingModel model = new CyclingModel();
                // Each column is looked up by name, so the SELECT * column order does not matter.
                // The id comes back as a string, for example "7".
                model.setId(cursor.getString(cursor.getColumnIndex(cID)));
                model.setStartTime(cursor.getString(cursor.getColumnIndex(cSTART_TIME)));
                model.setStopTime(cursor.getString(cursor.getColumnIndex(cSTOP_TIME)));
                model.setLatLonArray(cursor.getString(cursor.getColumnIndex(cLATLON)));
                model.setAvgSpeed(cursor.getDouble(cursor.getColumnIndex(cAVERAGE_SPEED)));
                model.setDate(cursor.getString(cursor.getColumnIndex(cDATE)));
                model.setDistance(cursor.getDouble(cursor.getColumnIndex(cTOTAL_DISTANCE)));
                model.setDuration(cursor.getString(cursor.getColumnIndex(cTOTAL_DURATION)));
                model.setMaxSpeed(cursor.getDouble(cursor.getColumnIndex(cMAX_SPEED)));
                model.setCalories(cursor.getDouble(cursor.getColumnIndex(cCALORIES)));
                model.setAvgPace(cursor.getDouble(cursor.getColumnIndex(cAVGRAGE_PACE)));
                model.setSpeedArray(cursor.getString(cursor.getColumnIndex(cSPEED_ARRAY)));
                model.setTimeInMilli(cursor.getString(cursor.getColumnIndex(cTIME_MILISEC)));
                model.setTimeArray(cursor.getString(cursor.getColumnIndex(cTIME_ARRAY)));
                model.setTripTitle(cursor.getString(cursor.getColumnIndex(TRIP_NAME)));
                model.setTripDescription(cursor.getString(cursor.getColumnIndex(TRIP_DESCRIPTION)));
                model.setTripRatting(cursor.getString(cursor.getColumnIndex(TRIP_RATING)));
                model.setTripImage(cursor.getString(cursor.getColumnIndex(TRIP_IMAGE)));
                // The flag is read as text, so the model receives "0" for these rows, not a
                // number.
                model.setIsUpload(cursor.getString(cursor.getColumnIndex(cISUPLOAD)));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return models;
    }

    /**
     * Returns every trip, whatever its flag. AUTOINCREMENT ids grow with each insert, so ordering
     * by id descending puts the most recently inserted trip first.
     */
    public ArrayList<CyclingModel> getAll() {
        sqLiteDatabase = getReadableDatabase();
        ArrayList<CyclingModel> models = new ArrayList<CyclingModel>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + cID + " DESC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CyclingModel model = new CyclingModel();
                model.setId(cursor.getString(cursor.getColumnIndex(cID)));
                model.setStartTime(cursor.getString(cursor.getColumnIndex(cSTART_TIME)));
                model.setStopTime(cursor.getString(cursor.getColumnIndex(cSTOP_TIME)));
                model.setLatLonArray(cursor.getString(cursor.getColumnIndex(cLATLON)));
                model.setAvgSpeed(cursor.getDouble(cursor.getColumnIndex(cAVERAGE_SPEED)));
                model.setDate(cursor.getString(cursor.getColumnIndex(cDATE)));
                model.setDistance(cursor.getDouble(cursor.getColumnIndex(cTOTAL_DISTANCE)));
                model.setDuration(cursor.getString(cursor.getColumnIndex(cTOTAL_DURATION)));
                model.setMaxSpeed(cursor.getDouble(cursor.getColumnIndex(cMAX_SPEED)));
                model.setCalories(cursor.getDouble(cursor.getColumnIndex(cCALORIES)));
                model.setAvgPace(cursor.getDouble(cursor.getColumnIndex(cAVGRAGE_PACE)));
                model.setSpeedArray(cursor.getString(cursor.getColumnIndex(cSPEED_ARRAY)));
                model.setTimeInMilli(cursor.getString(cursor.getColumnIndex(cTIME_MILISEC)));
                model.setTimeArray(cursor.getString(cursor.getColumnIndex(cTIME_ARRAY)));
                model.setIsUpload(cursor.getString(cursor.getColumnIndex(cISUPLOAD)));

                // Null trip fields, which updateRecord or insertManualRecord can store when given
                // null, come back as "". The column is read twice: once to test for null and once
                // for the value.
                model.setTripTitle(cursor.getString(cursor.getColumnIndex(TRIP_NAME)) != null
                ? cursor.getString(cursor.getColumnIndex(TRIP_NAME))
                : "");
                model.setTripDescription(cursor.getString(cursor.getColumnIndex(TRIP_DESCRIPTION)) != null
                ? cursor.getString(cursor.getColumnIndex(TRIP_DESCRIPTION))
                : "");
                model.setTripRatting(cursor.getString(cursor.getColumnIndex(TRIP_RATING)) != null
                ? cursor.getString(cursor.getColumnIndex(TRIP_RATING))
                : "");
                model.setTripImage(cursor.getString(cursor.getColumnIndex(TRIP_IMAGE)) != null
                ? cursor.getString(cursor.getColumnIndex(TRIP_IMAGE))
                : "");

                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return models;
    }

    /**
     * One row per distinct DATE value inside the current week. DATE has to be in a form SQLite
     * date functions parse, e.g. "2020-03-09". Otherwise strftime gives NULL and the row is never
     * counted. The year and the week number are compared together. 'now' is taken in UTC.
     */
    public ArrayList<CyclingModel> getWeekData() {
        sqLiteDatabase = getReadableDatabase();
        ArrayList<CyclingModel> models = new ArrayList<CyclingModel>();
        // Each sum is aliased back to its column name so the same constants work with
        // getColumnIndex. For example, two trips dated "2020-03-09" with distances 5.0 and 7.5
        // come back as one row with distance 12.5.
        String selectQuery = "SELECT sum(" + cCALORIES + ") as " + cCALORIES + "," +
                "sum(" + cTOTAL_DISTANCE + ") as " + cTOTAL_DISTANCE + "," +
                "sum(" + cTIME_MILISEC + ") as " + cTIME_MILISEC + "," +
                "sum(" + cTOTAL_DURATION + ") as " + cTOTAL_DURATION + "," + cDATE
                + " FROM " + TABLE_NAME + " WHERE strftime('%Y-%W', " + cDATE + ") == strftime('%Y-%W', 'now') GROUP by " + cDATE;

        // Grouping by DATE means dates stored in different text forms, such as with or without a
        // time part, produce separate rows even on the same day.
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CyclingModel model = new CyclingModel();
                model.setCalories(cursor.getDouble(cursor.getColumnIndex(cCALORIES)));
                model.setDate(cursor.getString(cursor.getColumnIndex(cDATE)));
                model.setDistance(cursor.getDouble(cursor.getColumnIndex(cTOTAL_DISTANCE)));
                // TOTAL_DURATION and TIME_MILISEC are summed as numbers and read back with
                // getString, so the model receives the sum in its text form.
                model.setDuration(cursor.getString(cursor.getColumnIndex(cTOTAL_DURATION)));
                model.setTimeInMilli(cursor.getString(cursor.getColumnIndex(cTIME_MILISEC)));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return models;
    }

    /**
     * '%Y-%m' compares the year and the month, so only rows of this month of this year match.
     * Grouping by DATE gives one row per distinct stored date.
     */
    public ArrayList<CyclingModel> getMonthData() {
        // Same aggregation as getWeekData with a month filter. Like there, DATE must be text that
        // strftime parses, and 'now' is taken in UTC.
        sqLiteDatabase = getReadableDatabase();
        ArrayList<CyclingModel> models = new ArrayList<CyclingModel>();
        String selectQuery = "SELECT sum(" + cCALORIES + ") as " + cCALORIES + "," +
                "sum(" + cTOTAL_DISTANCE + ") as " + cTOTAL_DISTANCE + "," +
                "sum(" + cTIME_MILISEC + ") as " + cTIME_MILISEC + "," +
                "sum(" + cTOTAL_DURATION + ") as " + cTOTAL_DURATION + ", " + cDATE
                + " FROM " + TABLE_NAME + " WHERE strftime('%Y-%m', " + cDATE + ") == strftime('%Y-%m', 'now') " +
                "GROUP by " + cDATE;

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CyclingModel model = new CyclingModel();
                model.setCalories(cursor.getDouble(cursor.getColumnIndex(cCALORIES)));
                model.setDate(cursor.getString(cursor.getColumnIndex(cDATE)));
                model.setDistance(cursor.getDouble(cursor.getColumnIndex(cTOTAL_DISTANCE)));
                model.setDuration(cursor.getString(cursor.getColumnIndex(cTOTAL_DURATION)));
                model.setTimeInMilli(cursor.getString(cursor.getColumnIndex(cTIME_MILISEC)));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return models;
    }

    /**
     * Without GROUP BY this aggregate always returns exactly one row, even when no trip falls in
     * the current year. In that case the sums are NULL, getDouble reads them as 0, and the date is
     * null.
     */
    public ArrayList<CyclingModel> getYearData() {
        sqLiteDatabase = getReadableDatabase();
        ArrayList<CyclingModel> models = new ArrayList<CyclingModel>();
        String selectQuery = "SELECT sum(" + cCALORIES + ") as " + cCALORIES + "," +
                "sum(" + cTOTAL_DISTANCE + ") as " + cTOTAL_DISTANCE + "," +
                "sum(" + cTIME_MILISEC + ") as " + cTIME_MILISEC + "," +
                "sum(" + cTOTAL_DURATION + ") as " + cTOTAL_DURATION + "," + cDATE +
                " FROM " + TABLE_NAME + " WHERE " + "strftime('%Y', " + cDATE + ") == strftime('%Y', 'now')";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CyclingModel model = new CyclingModel();
                model.setCalories(cursor.getDouble(cursor.getColumnIndex(cCALORIES)));
                model.setDate(cursor.getString(cursor.getColumnIndex(cDATE)));
                model.setDistance(cursor.getDouble(cursor.getColumnIndex(cTOTAL_DISTANCE)));
                model.setDuration(cursor.getString(cursor.getColumnIndex(cTOTAL_DURATION)));
                model.setTimeInMilli(cursor.getString(cursor.getColumnIndex(cTIME_MILISEC)));
                models.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return models;
    }

    /** Reads one trip by id, or, when no row matches, the listed trip's JSON that History hands on (null throws as below). */
    public CyclingModel getRecord(String id, String listed) {
        try {
            return getRecord(id);
        } catch (CursorIndexOutOfBoundsException e) {
            // Without a fallback string the original exception is rethrown unchanged, so callers
            // that pass null see the same failure as getRecord(id).
            if (listed == null) throw e;
            // If listed is not valid JSON for CyclingModel, Gson throws instead of returning a
            // model.
            return new Gson().fromJson(listed, CyclingModel.class);
        }
    }

    /**
     * Reads one row by primary key through getReadableDatabase directly, without touching the
     * shared field and without closing the database.
     */
    public CyclingModel getRecord(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{cTOTAL_DURATION,
                        cTOTAL_DISTANCE, cAVERAGE_SPEED, cMAX_SPEED, cLATLON,
                        cCALORIES, cSPEED_ARRAY, cAVGRAGE_PACE, cTIME_MILISEC,
                        cTIME_ARRAY, cSTART_TIME, cSTOP_TIME, cDATE, cISUPLOAD,
                        TRIP_NAME, TRIP_DESCRIPTION, TRIP_RATING, TRIP_IMAGE},
                cID + "=?", new String[]{id}, null, null, null, null
        );
        if (cursor != null) {
            // When no row matches, moveToFirst returns false and the first getString below throws
            // CursorIndexOutOfBoundsException, which getRecord(id, listed) depends on.
            cursor.moveToFirst();
        }
        // The arguments are positional, so their order must match the parameter order of this
        // CyclingModel constructor exactly. A swap between two String or two double columns
        // compiles silently.
        CyclingModel model = new CyclingModel(cursor.getString(cursor.getColumnIndex(cTOTAL_DURATION))
                , cursor.getDouble(cursor.getColumnIndex(cTOTAL_DISTANCE)),
                cursor.getDouble(cursor.getColumnIndex(cAVERAGE_SPEED)),
                cursor.getDouble(cursor.getColumnIndex(cMAX_SPEED)),
                cursor.getString(cursor.getColumnIndex(cLATLON)),
                cursor.getDouble(cursor.getColumnIndex(cCALORIES)),
                cursor.getString(cursor.getColumnIndex(cSPEED_ARRAY)),
                cursor.getDouble(cursor.getColumnIndex(cAVGRAGE_PACE)),
                cursor.getString(cursor.getColumnIndex(cTIME_MILISEC)),
                cursor.getString(cursor.getColumnIndex(cTIME_ARRAY)),
                cursor.getString(cursor.getColumnIndex(cSTART_TIME)),
                cursor.getString(cursor.getColumnIndex(cSTOP_TIME)),
                cursor.getString(cursor.getColumnIndex(cDATE)),
                cursor.getString(cursor.getColumnIndex(cISUPLOAD)),
                cursor.getString(cursor.getColumnIndex(TRIP_NAME)),
                cursor.getString(cursor.getColumnIndex(TRIP_DESCRIPTION)),
                cursor.getString(cursor.getColumnIndex(TRIP_RATING)),
                cursor.getString(cursor.getColumnIndex(TRIP_IMAGE)));
        cursor.close();
        return model;
    }

    /**
     * Despite the name, MAX returns the largest distance of any single trip, not a sum. Trips of
     * 3.2, 10.5 and 7.0 give 10.5.
     */
    public double getTotalDistance() {
        sqLiteDatabase = getReadableDatabase();
        String selectQuery = "SELECT MAX(" + cTOTAL_DISTANCE + ") FROM " + TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // On an empty table MAX yields NULL, which getDouble returns as 0.
        double distance = cursor.getDouble(0);
        cursor.close();
        sqLiteDatabase.close();
        return distance;
    }

    /**
     * TIME_MILISEC has TEXT affinity, so the values are cast to numbers before MAX compares them.
     * An empty table gives 0.
     */
    public double getTotalTime() {
        sqLiteDatabase = getReadableDatabase();
        String selectQuery = "SELECT MAX(CAST(" + cTIME_MILISEC + " AS REAL)) FROM " + TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        double time = cursor.getDouble(0);
        cursor.close();
        sqLiteDatabase.close();
        return time;
    }

    /**
     * Largest MAX_SPEED of any stored trip, or 0 when the table is empty.
     */
    public double getMaxSpeed() {
        sqLiteDatabase = getReadableDatabase();
        String selectQuery = "SELECT MAX(" + cMAX_SPEED + ") FROM " + TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        double max_speed = cursor.getDouble(0);
        cursor.close();
        sqLiteDatabase.close();
        return max_speed;
    }

    /**
     * CALORIES values that were stored from numeric text are compared as numbers by MAX because of
     * the column's REAL affinity.
     */
    public double getMaxCalories() {
        sqLiteDatabase = getReadableDatabase();
        String selectQuery = "SELECT MAX(" + cCALORIES + ") FROM " + TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        double calories = cursor.getDouble(0);
        cursor.close();
        sqLiteDatabase.close();
        return calories;
    }

    /**
     * Returns the largest stored average pace across all trips, or 0 on an empty table.
     */
    public double getMaxPace() {
        sqLiteDatabase = getReadableDatabase();
        String selectQuery = "SELECT MAX(" + cAVGRAGE_PACE + ") FROM " + TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        double pace = cursor.getDouble(0);
        cursor.close();
        sqLiteDatabase.close();
        return pace;
    }


}
