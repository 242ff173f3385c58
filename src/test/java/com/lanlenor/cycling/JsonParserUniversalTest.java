/*
 * Checks that JsonParserUniversal fills a plain object from a JSONObject, including a field whose
 * type is another class and that starts out null.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;

import com.lanlenor.libs.Utils.JsonParserUniversal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserUniversalTest {
    public static class Place {
        public String city = "";
    }

    public static class Rider {
        public String name = "";
        public Place home;
    }

    @Test
    public void aNestedObjectFillsItsFieldOfANestedClass() throws Exception {
        // Rider.home has no initial value, so Berlin can only arrive if the parser builds a Place
        // itself; parseJson returns the filled object typed as Object, hence the cast.
        Rider rider = (Rider) new JsonParserUniversal().parseJson(new JSONObject("{\"name\":\"Ann\",\"home\":{\"city\":\"Berlin\"}}"), new Rider());
        assertEquals("Ann", rider.name);
        assertEquals("Berlin", rider.home.city);
    }
}
