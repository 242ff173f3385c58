package com.lanlenor.cycling.model;

/**
 * An item of a list.
 */
public class ItemData {
}
