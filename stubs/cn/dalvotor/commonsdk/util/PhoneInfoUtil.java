package cn.dalvotor.commonsdk.util;

import android.content.Context;

/**
 * Stand-in for the common SDK host's device and app info: the game's name is the application's
 * label.
 */
public class PhoneInfoUtil {

    public static String getGameName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
