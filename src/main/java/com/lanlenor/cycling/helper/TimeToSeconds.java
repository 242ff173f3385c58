package com.lanlenor.cycling.helper;

/**
 * Reads the chronometer's "HH:mm:ss" text.
 */
public class TimeToSeconds {
    public int parseTimeStringToSeconds(String time) {
        int seconds = 0;
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }
}
