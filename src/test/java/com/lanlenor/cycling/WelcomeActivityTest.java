package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.lanlenor.cycling.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Test
    public void countrySpinnerHoldsTheCountriesOfTheAsset() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Spinner countries = activity.findViewById(R.id.spCountry);
        assertEquals(8, countries.getCount());
        assertEquals("🇮🇳\t India", countries.getItemAtPosition(0));
        assertEquals("🇦🇺\t Australia", countries.getItemAtPosition(7));
    }
}
