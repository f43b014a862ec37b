// Stand-in for dkplayer's PlayerUtils: finding the hosting activity and its action bar.
package com.dueeeke.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds only the activity and action-bar helpers, while dkplayer's PlayerUtils also has helpers
 * such as dp2px and stringForTime.
 */
public class PlayerUtils {

    private PlayerUtils() {
    }

    /** The Activity behind a context, unwrapping ContextWrappers; null when there is none. */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) return (Activity) context;
        if (context instanceof ContextWrapper) return scanForActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    public static void hideActionBar(Context context) {
        setActionBarShown(scanForActivity(context), false);
    }

    public static void showActionBar(Context context) {
        setActionBarShown(scanForActivity(context), true);
    }

    private static void setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (shown) bar.show(); else bar.hide();
            }
        } else if (activity != null && activity.getActionBar() != null) {
            if (shown) activity.getActionBar().show(); else activity.getActionBar().hide();
        }
    }
}
