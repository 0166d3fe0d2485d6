// Stand-in for the Gizwits SDK: fills a bean from JSON text. A key matches the field of the same
// name, ignoring case and underscores ("soft_ver" fills softVer); String, int, long, double and
// boolean fields are filled, others are left alone.
package com.gizjson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;

public class GizSONObject {

    /** The bean, or null when the text is not a JSON object or the class has no no-arg constructor. */
    public static <T> T parseObject(String text, Class<T> type) {
        try {
            JSONObject json = new JSONObject(text);
            T bean = type.getDeclaredConstructor().newInstance();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equalsIgnoreCase(key.replace("_", ""))) {
                        field.setAccessible(true);
                        Class<?> ft = field.getType();
                        if (ft == String.class) {
                            field.set(bean, json.getString(key));
                        } else if (ft == int.class) {
                            field.setInt(bean, json.getInt(key));
                        } else if (ft == long.class) {
                            field.setLong(bean, json.getLong(key));
                        } else if (ft == double.class) {
                            field.setDouble(bean, json.getDouble(key));
                        } else if (ft == boolean.class) {
                            field.setBoolean(bean, json.getBoolean(key));
                        }
                    }
                }
            }
            return bean;
        } catch (JSONException | ReflectiveOperationException e) {
            return null;
        }
    }
}
