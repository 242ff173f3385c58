// Stand-in for Google Maps' UiSettings: remembers which map controls are on.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * All start false here, while the library starts these controls enabled.
     */
    public boolean myLocationButton, mapToolbar, compass, allGestures, indoorLevelPicker;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPicker = enabled;
    }
}
