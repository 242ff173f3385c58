package com.lanlenor.libs.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUniversal
{
    /**
     * Copies values from jsonObject into public fields of object whose names match a JSON key,
     * ignoring case. Returns object as given when jsonObject is null, and null when any key fails.
     */
    public Object parseJson(JSONObject jsonObject, Object object)
    {
        if (jsonObject != null) {
            try {
                Iterator JsonObjIterator = jsonObject.keys();
                while (JsonObjIterator.hasNext()) {
                    String jobjData = (String) JsonObjIterator.next();
                    try {
                        // getFields lists only public fields, inherited ones included, so
                        // non-public fields are never set.
                        Class<?> c = object.getClass();
                        Field[] fields = c.getFields();

                        // Values of other types, such as Double, Long or JSONObject.NULL, match no
                        // branch and are skipped.
                        if (jsonObject.get(jobjData) instanceof Integer)
                        {
                            for (Field field : fields) {
                                // Every field matching ignoring case is set, so fields named id
                                // and ID both receive the same value.
                                if (field.getName().equalsIgnoreCase(jobjData)) {
                                    if (jsonObject.get(jobjData) != null) {
                                        field.set(object, jsonObject.getInt(jobjData));
                                    } else {
                                        field.set(object, 0);
                                    }
                                }
                            }
                        } else if (jsonObject.get(jobjData) instanceof String)
                        {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(jobjData)) {
                                    try {
                                        field.set(object, jsonObject.getString(jobjData));
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (jsonObject.get(jobjData) instanceof Boolean)
                        {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(jobjData)) {
                                    field.set(object, jsonObject.getBoolean(jobjData));
                                }
                            }
                        } else if (jsonObject.get(jobjData) instanceof JSONArray)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray(jobjData);
                            // Only arrays whose first element is an Integer are copied. Empty
                            // arrays and other element types leave the field untouched.
                            if (jsonArray.length() > 0 && jsonArray.get(0) instanceof Integer) {
                                ArrayList<Integer> intArray = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A later element that cannot be read as an int throws, and
                                    // the whole call then returns null.
                                    intArray.add(jsonArray.getInt(i));
                                }
                                for (Field field : fields) {
                                    if (field.getName().equalsIgnoreCase(jobjData)) {
                                        field.set(object, intArray);
                                    }
                                }
                            }
                        } else if (jsonObject.get(jobjData) instanceof JSONObject)
                        {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(jobjData)) {
                                    // The nested object fills a new instance of the field's type.
                                    field.set(object, parseJson(jsonObject.getJSONObject(jobjData), field.getType().getDeclaredConstructor().newInstance()));
                                }
                            }
                        }

                    } catch (Exception e) {
                        // One failing key stops the loop. Fields set before it stay changed on
                        // object, but the caller gets null.
                        e.printStackTrace();
                        return null;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }

        return object;
    }
}
