package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenor.cycling.utils.MyURLs;
import com.lanlenor.libs.CompleteTaskListener;
import com.lanlenor.libs.HttpHandler.Api;
import com.lanlenor.libs.Utils.Constant;
import com.lanlenor.libs.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest implements CompleteTaskListener {
    private final Map<Integer, String> answers = new HashMap<>();

    @Override
    public void completeTask(String result, int code) {
        answers.put(code, result);
    }

    private JsonObject call(String url, Map<String, String> params, Constant.POST_TYPE method, int code) throws Exception {
        new Api(RuntimeEnvironment.getApplication(), url, params, new HashMap<>(), this, code, method, 15L, new HashMap<>(), new HashMap<>());
        Host.await(() -> answers.containsKey(code));
        String answer = answers.get(code);
        return JsonParser.parseString(answer.startsWith("{") ? answer : Utils.Companion.unzipString(answer)).getAsJsonObject();
    }

    @Test
    public void statisticsAreSummedFromTheUploadedTrips() throws Exception {
        Host.fresh();
        String today = LocalDate.now().toString();
        JsonArray trips = new JsonArray();
        trips.add(Host.trip("1", today, "08:00:00", 10.5, 1800, 200));
        trips.add(Host.trip("2", today, "18:00:00", 4.5, 900, 100));
        trips.add(Host.trip("3", "2001-05-05", "09:00:00", 7, 600, 50));
        Map<String, String> upload = new HashMap<>();
        upload.put("data", trips.toString());
        assertEquals(true, call(MyURLs.add_record_url, upload, Constant.POST_TYPE.POST, 8).get("success").getAsBoolean());

        Map<String, String> week = new HashMap<>();
        week.put("type", "week");
        JsonArray rows = call(MyURLs.get_statistics_url, week, Constant.POST_TYPE.GET, 12).getAsJsonArray("data");
        assertEquals(1, rows.size());
        JsonObject day = rows.get(0).getAsJsonObject();
        assertEquals(today, day.get("DATE").getAsString());
        assertEquals(15.0, day.get("TOTAL_DISTANCE").getAsDouble(), 1e-9);
        assertEquals(2700, day.get("TOTAL_DURATION").getAsInt());
        assertEquals(300.0, day.get("CALORIES").getAsDouble(), 1e-9);
        assertEquals(3.0, day.get("TOTAL_PACE").getAsDouble(), 1e-9);
    }

    @Test
    public void aBadRequestAnswersSuccessFalse() throws Exception {
        Host.fresh();
        Map<String, String> decade = new HashMap<>();
        decade.put("type", "decade");
        JsonObject answer = call(MyURLs.get_statistics_url, decade, Constant.POST_TYPE.GET, 12);
        assertFalse(answer.get("success").getAsBoolean());
        assertEquals("type must be week, month or year", answer.get("message").getAsString());
    }
}
