/*
 * One height-ruler cell pairs a Constant.MarkerType with its value; the constructor sets both
 * public fields unchanged.
 */
package com.lanlenor.cycling.model;

import com.lanlenor.cycling.utils.Constant;

/**
 * One cell of the height ruler.
 */
public class Marker {
    public Constant.MarkerType markerType;
    public int value;

    public Marker(Constant.MarkerType markerType, int value) {
        this.markerType = markerType;
        this.value = value;
    }
}
