package com.jolo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jolo.account.activity.LoginActivity;

/**
 * Stand-in for the channel's sign-in and billing SDK, not rebuilt: it keeps the app id, opens its
 * login and pay screens with what it was handed, logs each call and never reports a payment.
 */
public class JoloSDK {

    public static final int LOGIN_REQUESTCODE = 102;

    private static final String TAG = "JoloSDK";

    private static String appId;

    public static void initJoloSDK(Context context, String id) {
        appId = id;
        Log.d(TAG, "initJoloSDK " + id);
    }

    public static void releaseJoloSDK() {
        Log.d(TAG, "releaseJoloSDK " + appId);
        appId = null;
    }

    public static void login(Activity activity) {
        Log.d(TAG, "login " + appId);
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN_REQUESTCODE);
    }

    public static void logoff(Activity activity) {
        Log.d(TAG, "logoff " + appId);
    }

    public static void startPay(Activity activity, String order, String key) {
        Log.d(TAG, "startPay " + order + " key=" + key);
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra("order", order).putExtra("key", key));
    }
}
