package com.lanlenor.cycling.model;

import java.io.Serializable;

/**
 * One point of a trip's route in CyclingData.
 */
public class LATLONARRAY implements Serializable {
}
