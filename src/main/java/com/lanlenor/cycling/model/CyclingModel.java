package com.lanlenor.cycling.model;

import com.google.gson.annotations.SerializedName;

/**
 * One trip: a row of the cycle table, or of the server's list, whose JSON uses the same column
 * names.
 */
public class CyclingModel {
    @SerializedName("id")
    private String id;
    @SerializedName("START_TIME")
    private String startTime;
    @SerializedName("STOP_TIME")
    private String stopTime;
    @SerializedName("LATLON_ARRAY")
    private String latLonArray;
    @SerializedName("SPEED_ARRAY")
    private String speedArray;
    @SerializedName("AVG_SPEED")
    private Double avgSpeed;
    @SerializedName("TOTAL_DISTANCE")
    private Double distance;
    @SerializedName("CALORIES")
    private Double calories;
    @SerializedName("AVG_PACE")
    private Double avgPace;
    @SerializedName("MAX_SPEED")
    private Double maxSpeed;
    @SerializedName("DATE")
    private String date;
    @SerializedName("TOTAL_DURATION")
    private String duration;
    @SerializedName("TIME_MILISEC")
    private String timeInMilli;
    @SerializedName("TIME_ARRAY")
    private String timeArray;
    @SerializedName("TRIP_TITLE")
    private String tripTitle;
    @SerializedName("TRIP_DISCRIPTION")
    private String tripDescription;
    @SerializedName("TRIP_RATING")
    private String tripRatting;
    @SerializedName("TRIP_IMAGE")
    private String tripImage;
    @SerializedName("ISUPLOAD")
    private String isUpload;

    public CyclingModel() {
    }

    public CyclingModel(String duration, double distance, double avgSpeed, double maxSpeed,
                        String latLonArray, double calories, String speedArray, double avgPace, String timeInMilli,
                        String timeArray, String startTime, String stopTime, String date, String isUpload,
                        String tripTitle, String tripDescription, String tripRatting, String tripImage) {
        this.duration = duration;
        this.distance = distance;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
        this.latLonArray = latLonArray;
        this.calories = calories;
        this.speedArray = speedArray;
        this.avgPace = avgPace;
        this.timeInMilli = timeInMilli;
        this.timeArray = timeArray;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.date = date;
        this.isUpload = isUpload;
        this.tripTitle = tripTitle;
        this.tripDescription = tripDescription;
        this.tripRatting = tripRatting;
        this.tripImage = tripImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getLatLonArray() {
        return latLonArray;
    }

    public void setLatLonArray(String latLonArray) {
        this.latLonArray = latLonArray;
    }

    public String getSpeedArray() {
        return speedArray;
    }

    public void setSpeedArray(String speedArray) {
        this.speedArray = speedArray;
    }

    public Double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getCalories() {
        return calories;
    }

    public void setCalories(Double calories) {
        this.calories = calories;
    }

    public Double getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Double avgPace) {
        this.avgPace = avgPace;
    }

    public Double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTimeInMilli() {
        return timeInMilli;
    }

    public void setTimeInMilli(String timeInMilli) {
        this.timeInMilli = timeInMilli;
    }

    public String getTimeArray() {
        return timeArray;
    }

    public void setTimeArray(String timeArray) {
        this.timeArray = timeArray;
    }

    public String getTripTitle() {
        return tripTitle;
    }

    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    public String getTripDescription() {
        return tripDescription;
    }

    public void setTripDescription(String tripDescription) {
        this.tripDescription = tripDescription;
    }

    public String getTripRatting() {
        return tripRatting;
    }

    public void setTripRatting(String tripRatting) {
        this.tripRatting = tripRatting;
    }

    public String getTripImage() {
        return tripImage;
    }

    public void setTripImage(String tripImage) {
        this.tripImage = tripImage;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }
}
