/*
 * Holds one recorded ride as Gson maps it to and from JSON, with each field tied to the key named
 * in its annotation rather than to its own name. Most measurements, such as speed, pace, calories
 * and duration, travel as strings. Total distance is a Double, and the values typed as Object take
 * whatever shape the JSON gives them. Each getter and setter passes the value straight through, so
 * nothing is checked or converted here.
 */
package com.lanlenor.cycling.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, so the route points and whatever the Object-typed fields
 * hold must be serializable too, or writing an instance throws NotSerializableException.
 */
public class CyclingData implements Serializable {

    /**
     * The annotation value, not the field name, picks the JSON key in both directions; editing it
     * stops this field from being filled even though the field name is unchanged.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("userid")
    private String userid;

    @SerializedName("START_TIME")
    private String startTime;

    @SerializedName("STOP_TIME")
    private String stopTime;

    /**
     * Starts null and stays null when the JSON lacks this key, since Gson only sets fields whose
     * keys appear, so callers must check before iterating.
     */
    @SerializedName("LATLON_ARRAY")
    private List<LATLONARRAY> latLonArray = null;

    /**
     * The series is one string rather than a list, so any reader has to split and parse the text
     * itself; the same holds for the time series below.
     */
    @SerializedName("SPEED_ARRAY")
    private String speedArray;

    @SerializedName("AVG_SPEED")
    private String averageSpeed;

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: a number becomes a Double, a
     * string a String, an array a List and an object a Map; callers must test the runtime type
     * before casting.
     */
    @SerializedName("DISTANCE_ARRAY")
    private Object distanceArray;

    /**
     * The only measurement declared as a number; a missing key or JSON null leaves it null, so
     * unboxing it to double without a check throws NullPointerException.
     */
    @SerializedName("TOTAL_DISTANCE")
    private Double totalDistance;

    @SerializedName("CALORIES")
    private String calories;

    @SerializedName("AVG_PACE")
    private String averagePace;

    @SerializedName("MAX_SPEED")
    private String maxSpeed;

    @SerializedName("ELEVATION_LOSS")
    private Object elevationLoss;

    @SerializedName("ELEVATION_GAIN")
    private Object elevationGain;

    @SerializedName("DATE")
    private String date;

    @SerializedName("TOTAL_DURATION")
    private String totalDuration;

    @SerializedName("TIME_MILISEC")
    private String timeMilisec;

    @SerializedName("TIME_ARRAY")
    private String timeArray;

    @SerializedName("DATE_TIME")
    private Object dateTime;

    @SerializedName("TRIP_RATING")
    private String tripRating;

    @SerializedName("TRIP_IMAGE")
    private String tripImage;

    @SerializedName("TRIP_TITLE")
    private String tripTitle;

    /**
     * The key is spelled TRIP_DISCRIPTION while the field is tripDescription; the key must equal
     * the incoming JSON name exactly for the field to be filled.
     */
    @SerializedName("TRIP_DISCRIPTION")
    private String tripDescription;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Accessor names echo the JSON keys in upper case, but Gson reads and writes the fields
     * directly, so renaming accessors does not affect the mapping.
     */
    public String getSTARTTIME() {
        return startTime;
    }

    public void setSTARTTIME(String startTime) {
        this.startTime = startTime;
    }

    public String getSTOPTIME() {
        return stopTime;
    }

    public void setSTOPTIME(String stopTime) {
        this.stopTime = stopTime;
    }

    public List<LATLONARRAY> getLATLONARRAY() {
        return latLonArray;
    }

    public void setLATLONARRAY(List<LATLONARRAY> latLonArray) {
        this.latLonArray = latLonArray;
    }

    public String getSPEEDARRAY() {
        return speedArray;
    }

    public void setSPEEDARRAY(String speedArray) {
        this.speedArray = speedArray;
    }

    public String getAVGSPEED() {
        return averageSpeed;
    }

    public void setAVGSPEED(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public Object getDISTANCEARRAY() {
        return distanceArray;
    }

    public void setDISTANCEARRAY(Object distanceArray) {
        this.distanceArray = distanceArray;
    }

    public Double getTOTALDISTANCE() {
        return totalDistance;
    }

    public void setTOTALDISTANCE(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getCALORIES() {
        return calories;
    }

    public void setCALORIES(String calories) {
        this.calories = calories;
    }

    public String getAVGPACE() {
        return averagePace;
    }

    public void setAVGPACE(String averagePace) {
        this.averagePace = averagePace;
    }

    public String getMAXSPEED() {
        return maxSpeed;
    }

    public void setMAXSPEED(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public Object getELEVATIONLOSS() {
        return elevationLoss;
    }

    public void setELEVATIONLOSS(Object elevationLoss) {
        this.elevationLoss = elevationLoss;
    }

    public Object getELEVATIONGAIN() {
        return elevationGain;
    }

    public void setELEVATIONGAIN(Object elevationGain) {
        this.elevationGain = elevationGain;
    }

    public String getDATE() {
        return date;
    }

    public void setDATE(String date) {
        this.date = date;
    }

    public String getTOTALDURATION() {
        return totalDuration;
    }

    public void setTOTALDURATION(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getTIMEMILISEC() {
        return timeMilisec;
    }

    public void setTIMEMILISEC(String timeMilisec) {
        this.timeMilisec = timeMilisec;
    }

    public String getTIMEARRAY() {
        return timeArray;
    }

    public void setTIMEARRAY(String timeArray) {
        this.timeArray = timeArray;
    }

    public Object getDATETIME() {
        return dateTime;
    }

    public void setDATETIME(Object dateTime) {
        this.dateTime = dateTime;
    }

    public String getTRIPRATING() {
        return tripRating;
    }

    public void setTRIPRATING(String tripRating) {
        this.tripRating = tripRating;
    }

    public String getTRIPIMAGE() {
        return tripImage;
    }

    public void setTRIPIMAGE(String tripImage) {
        this.tripImage = tripImage;
    }

    public String getTRIPTITLE() {
        return tripTitle;
    }

    public void setTRIPTITLE(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    public String getTRIPDISCRIPTION() {
        return tripDescription;
    }

    public void setTRIPDISCRIPTION(String tripDescription) {
        this.tripDescription = tripDescription;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
