/*
 * Loads a JSON text file from the app assets and maps it to a class with Gson. getJson reads the
 * asset as UTF-8 and joins its lines, and each JsonToObject overload parses either a given string
 * or an asset read through getJson.
 */
package com.norsaro.cpytrade.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocalJsonAnalyzeUtil {

    /**
     * Lines are appended without their line breaks; if opening or reading throws, the text read so
     * far, possibly empty, is returned.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            // The charset is named explicitly so decoding does not depend on the platform default.
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A new Gson is built on every call; malformed JSON makes fromJson throw.
     */
    public static <T> T JsonToObject(String json, Class<T> tClass) {
        Gson gson = new Gson();
        T t = gson.fromJson(json, tClass);
        return t;
    }

    public static <T> T JsonToObject(Context context, String fileName, Class<T> tClass) {
        Gson gson = new Gson();
        String json = getJson(context, fileName);
        T t = gson.fromJson(json, tClass);
        return t;
    }
}
