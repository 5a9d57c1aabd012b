package cn.dalvotor.commonsdk.entry;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the common SDK host's client config: the game id from the app's manifest
 * meta-data "dalvotor_game_id".
 */
public class CommonSdkClientConfigInfo {

    private static CommonSdkClientConfigInfo instance;

    private final String gameId;

    private CommonSdkClientConfigInfo(String gameId) {
        this.gameId = gameId;
    }

    public static synchronized CommonSdkClientConfigInfo getInstance(Context context) {
        if (instance == null) {
            String gameId;
            try {
                gameId = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get("dalvotor_game_id"));
            } catch (PackageManager.NameNotFoundException e) {
                gameId = "";
            }
            instance = new CommonSdkClientConfigInfo(gameId);
        }
        return instance;
    }

    public String getGameId() {
        return gameId;
    }
}
