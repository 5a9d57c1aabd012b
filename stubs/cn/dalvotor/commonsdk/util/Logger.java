package cn.dalvotor.commonsdk.util;

import android.util.Log;

/**
 * Stand-in for the common SDK host's logger: writes to android.util.Log.
 */
public class Logger {

    private static final String TAG = "commonsdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
