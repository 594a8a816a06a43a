/*
 * Keeps one lazily created Gson for the whole app and passes JSON conversions through it.
 * getInstance builds the holder once with double-checked locking, and the wrappers forward to the
 * same Gson.
 */
package com.lanlazo.honey.chain.util.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the app: the HTTP converter, the beans and the stored preferences.
 */
public class GsonHelper {
    /**
     * volatile makes sure another thread never sees a reference to a holder whose gson field is
     * not yet set.
     */
    private static volatile GsonHelper instance;
    private final Gson gson = new Gson();

    private GsonHelper() {
    }

    public static GsonHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed the outer check from each building a holder.
        if (instance == null) {
            synchronized (GsonHelper.class) {
                if (instance == null) {
                    instance = new GsonHelper();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
