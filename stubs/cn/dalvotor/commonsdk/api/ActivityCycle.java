package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the common SDK host's lifecycle interface: the game Activity's calls that the host
 * hands on to the plug-in.
 */
public interface ActivityCycle {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent(Activity activity, Intent intent);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onConfigurationChanged(Configuration configuration);
}
