/*
 * Copies values from a JSONObject into the public fields of a given object by reflection, matching
 * each JSON key to a field name regardless of case. For each key, the runtime type of the JSON
 * value picks a branch: integers, strings and booleans are set directly, arrays whose first
 * element is an Integer become an ArrayList of Integers, and nested objects recurse into a new
 * instance of the field's type. Other value types, and arrays that are empty or start with a
 * non-Integer, are skipped. The filled object is returned, or null when handling any key throws.
 */
package com.lanlenor.libs.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUniversal
{
    public Object parseJson(JSONObject jsonObject, Object object)
    {
        // A null jsonObject skips all work and hands back the object unchanged.
        if (jsonObject != null) {
            try {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        Class<?> c = object.getClass();
                        // getFields yields only public fields, including inherited ones, so
                        // non-public fields are never filled.
                        Field[] fields = c.getFields();

                        if (jsonObject.get(key) instanceof Integer)
                        {
                            for (Field field : fields) {
                                // Every matching field is set, so fields named id and ID would
                                // both receive the value.
                                if (field.getName().equalsIgnoreCase(key)) {
                                    if (jsonObject.get(key) != null) {
                                        field.set(object, jsonObject.getInt(key));
                                    } else {
                                        field.set(object, 0);
                                    }
                                }
                            }
                        } else if (jsonObject.get(key) instanceof String)
                        {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(key)) {
                                    try {
                                        field.set(object, jsonObject.getString(key));
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (jsonObject.get(key) instanceof Boolean)
                        {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(key)) {
                                    field.set(object, jsonObject.getBoolean(key));
                                }
                            }
                        } else if (jsonObject.get(key) instanceof JSONArray)
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray(key);
                            // Only the first element decides the branch: [1, 2, 3] becomes a list
                            // of 1, 2 and 3, while [1, "a"] makes getInt throw on "a", so the
                            // parse returns null.
                            if (jsonArray.length() > 0 && jsonArray.get(0) instanceof Integer) {
                                ArrayList<Integer> intArray = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    intArray.add(jsonArray.getInt(i));
                                }
                                for (Field field : fields) {
                                    if (field.getName().equalsIgnoreCase(key)) {
                                        // The field's type must accept an ArrayList, or set throws
                                        // and the parse returns null.
                                        field.set(object, intArray);
                                    }
                                }
                            }
                        } else if (jsonObject.get(key) instanceof JSONObject)
                        {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(key)) {
                                    // The nested object fills a new instance of the field's type.
                                    field.set(object, parseJson(jsonObject.getJSONObject(key), field.getType().getDeclaredConstructor().newInstance()));
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The partly filled object is dropped; a null object also ends here,
                        // because getClass throws.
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
