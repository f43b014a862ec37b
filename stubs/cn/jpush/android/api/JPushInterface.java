// Stand-in for JPush's JPushInterface: there is no push service here, so it keeps only the stopped flag and an empty registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPush";

    private static boolean debugMode;
    private static volatile boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) Log.d(TAG, "init: no push service here, the registration id stays empty");
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** No device was ever registered with the push service, so there is no id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
