/*
 * Holds one ride's totals and date parts for Gson, with each property mapped to an upper-case JSON
 * key. All properties are nullable, so keys missing from the JSON stay null, and Serializable lets
 * the object travel in an Intent or Bundle.
 */
package com.lanlenor.cycling.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CyclingDataModel : Serializable{
    @Expose
    @SerializedName("TIME_MILISEC")
var timeInMilli: Double? = null

    @Expose
    @SerializedName("TOTAL_DISTANCE")
var distance: Double? = null

    @Expose
    @SerializedName("DAY")
var day: Int?=null

    @Expose
    @SerializedName("TOTAL_DURATION")
var totalDuration: Int?=null

    @Expose
    @SerializedName("MONTH")
var month: Int?=null

    @Expose
    @SerializedName("YEAR")
var year: Int?=null

    @Expose
    @SerializedName("DATE")
var date: String?=null

    @Expose
    @SerializedName("TOTAL_PACE")
var totalPace: Double? = null

    @Expose
    @SerializedName("CALORIES")
var calories: Double? = null
}
