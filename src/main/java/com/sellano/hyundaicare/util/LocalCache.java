/*
 * Static, process-wide cache of two JSON files in the app storage directory: an ignore list of
 * strings and a list of vehicles. Each is parsed with the shared Gson and kept in memory after the
 * first read. saveCarList writes the vehicle file and getCarList reads it back, both under one
 * shared lock. The clear methods blank a file and drop its in-memory copy, so the next get reads
 * the file again.
 */
package com.sellano.hyundaicare.util;

import android.content.Context;

import com.norrolor.android.util.CommonUtils;
import com.norrolor.android.util.FileUtils;
import com.sellano.hyundaicare.model.Vehicle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class LocalCache {

    /**
     * Null until first requested. Once loaded, later file changes are not seen until
     * clearIgnoreList resets it.
     */
    private static ArrayList<String> ignoreList;

    private static ArrayList<Vehicle> carList;

    private static Object lock = new Object();


    public static ArrayList<String> getIgnoreList(Context context){
        if (ignoreList == null) {
            String path = FileUtils.getStorageDirectory(context);
            File f = new File(path, "IGNORE_LIST");
            if (f.exists()) {
                try {
                    String json = FileUtils.readFile(f);
                    // Gson returns null for an empty file, which the check below turns into an
                    // empty list.
                    ignoreList = CommonUtils.getGson().fromJson(json, new com.google.gson.reflect.TypeToken<ArrayList<String>>() {}.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ignoreList == null) {
                ignoreList = new ArrayList<>();
            }

        }
        return ignoreList;
    }

    public static void clearIgnoreList(Context context){
        // Dropping the cached list makes the next getIgnoreList read the now-empty file and start
        // from an empty list.
        ignoreList = null;
        String file = FileUtils.getStorageDirectory(context);
        File f = new File(file, "IGNORE_LIST");
        try {
            FileUtils.writeFile(f, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<Vehicle> getCarList(Context context){
        // An empty cached list is also re-read, so a list saved after an earlier empty read is
        // picked up on the next call.
        if (carList == null || carList.isEmpty()) {
            String path = FileUtils.getStorageDirectory(context);
            // Shares the lock with saveCarList, so reading and writing the file never overlap.
            synchronized (lock) {
                File f = new File(path, "CAR_LIST");
                try {
                    String json = FileUtils.readFile(f);
                    carList = CommonUtils.getGson().fromJson(json, new com.google.gson.reflect.TypeToken<ArrayList<Vehicle>>() {}.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (carList == null) {
                    carList = new ArrayList<>();
                }
            }

        }
        return carList;
    }

    /**
     * Only writes the file and leaves the cached carList unchanged; an empty cached list is still
     * re-read on the next getCarList.
     */
    public static void saveCarList(Context context, String carListJson){
        String path = FileUtils.getStorageDirectory(context);
        synchronized (lock) {
            File f = new File(path, "CAR_LIST");
            try {
                FileUtils.writeFile(f, carListJson);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearCarList(Context context){
        // Writes an empty file first, so the next getCarList parses nothing and returns a new
        // empty list.
        saveCarList(context, "");
        carList = null;
    }

}
