/*
 * Serialises models to and from JSON through a single Gson built once when the class loads. Every
 * caller, CommonUtils.getGson included, gets that same instance, so the DateTime adapter applies
 * everywhere.
 */
package com.norrolor.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * One shared Gson for the models. DateTime fields are read and written as ISO-8601 text.
 */
public final class JsonHelper {

    private static final JsonHelper instance = new JsonHelper();

    /**
     * nullSafe writes a null field as JSON null and turns JSON null back into null without calling
     * write or read.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
                @Override
                public void write(JsonWriter out, DateTime value) throws IOException {
                    // Gives the full form with milliseconds and offset, e.g.
                    // 2030-01-09T13:30:00.000+08:00, which DateTime.parse reads back with the same
                    // offset.
                    out.value(value.toString());
                }

                @Override
                public DateTime read(JsonReader in) throws IOException {
                    return DateTime.parse(in.nextString());
                }
            }.nullSafe())
            .create();

    public static JsonHelper getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * For generic targets such as a list of models, whose element type a Class cannot carry.
     */
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
