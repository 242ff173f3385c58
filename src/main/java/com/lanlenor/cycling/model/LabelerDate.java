/*
 * One age-ruler cell pairs a Constant.DateType with its number; the constructor sets both public
 * fields as given.
 */
package com.lanlenor.cycling.model;

import com.lanlenor.cycling.utils.Constant;

/**
 * One cell of the age ruler.
 */
public class LabelerDate {
    public Constant.DateType dateType;
    public int valueDate;

    public LabelerDate(Constant.DateType dateType, int valueDate) {
        this.dateType = dateType;
        this.valueDate = valueDate;
    }
}
