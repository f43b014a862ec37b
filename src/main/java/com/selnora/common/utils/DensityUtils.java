package com.selnora.common.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Records the display density of the application and applies the same values to each activity, so
 * every screen uses the device's own density.
 */
public class DensityUtils {

    private static float appDensity;
    private static float appScaledDensity;
    private static int appDensityDpi;

    private DensityUtils() {
    }

    public static void setDensity(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        appDensity = metrics.density;
        appScaledDensity = metrics.scaledDensity;
        appDensityDpi = metrics.densityDpi;
    }

    /**
     * Applies the recorded density to the activity; does nothing before setDensity ran.
     */
    public static void setDefault(Activity activity) {
        if (appDensity == 0) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = appDensity;
        metrics.scaledDensity = appScaledDensity;
        metrics.densityDpi = appDensityDpi;
    }
}
