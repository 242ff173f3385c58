// Stand-in for Fast Android Networking's Priority (not served by Maven Central).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH
}
