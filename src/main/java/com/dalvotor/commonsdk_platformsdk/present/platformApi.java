/*
 * Adapts a common SDK interface to the JoloSDK channel. It initializes JoloSDK from an app id in
 * the manifest meta-data, runs login and payment through it, and shows its own exit dialog. Login
 * results come back through onActivityResult, which stores the user id and session in fields and
 * reports success to the ImplCallback, or schedules a delayed retry on the handler. getOderId must
 * run before charge, because it fetches the server order and stores the payment sign that charge
 * passes to JoloSDK.startPay.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.jolo.sdk.JoloSDK;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the channel calls and the activity hooks; onNewIntent through
 * onConfigurationChanged have empty bodies, so onActivityResult is the only hook that does work.
 */
public class platformApi implements CommonInterface, ActivityCycle {

    /**
     * Last activity passed to init, login, charge, showExitView or reLogin; the retry handler and
     * the exit dialog's buttons act on it.
     */
    private Activity mActivity;

    /**
     * Session and user id come from the login result intent and stay null until one arrives;
     * charge and getOderId send them as they are, and reLogin clears only the session.
     */
    private String session;
    private String userId;
    private CommonSdkCallBack mBack;
    /**
     * Non-null while the exit dialog is up; showExitView checks it so a second dialog is not
     * stacked on the first.
     */
    AlertDialog exitDialog;

    private String appId;


    /**
     * Payment sign from the "ext.sign" field of the order response in getOderId, passed by charge
     * to JoloSDK.startPay; it is null until such a response is seen.
     */
    private String key_Pkcs8;
    ImplCallback implCallback;
    int lastTime;
    int startTime = 0;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object; messages with what 0 come from the login retry path in
     * onActivityResult.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // reset the login activity's created flag so the login screen can be shown again
                    try {
                        Class<?> clazz = Class.forName("com.jolo.account.activity.LoginActivity");
                        Field field = clazz.getDeclaredField("isCreated");
                        field.setAccessible(true);
                        field.setBoolean("isCreated", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when the reflection fails, since the catch only logs the
                    // exception.
                    JoloSDK.login(mActivity);

                    break;
            }
        }
    };

    /**
     * Stores the activity and both callbacks, then reports through initOnFinish: code -1 when the
     * app id meta-data is missing or empty, otherwise code 0 once checkPermission returns.
     */
    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
        mActivity = activity;
        mBack = sdkCallBack;
        this.implCallback = implCallback;
        // Any "dalvotor" prefix on the meta-data value has already been removed by getMetaMsg.
        appId = getMetaMsg(activity, "jule_appid");
        if (TextUtils.isEmpty(appId)) {
            sdkCallBack.initOnFinish("初始化失败", -1);
            return;
        }
        checkPermission(activity, appId);
        sdkCallBack.initOnFinish("初始化成功", 0);
    }

    /**
     * Initializes JoloSDK with the appId field rather than the gameCode argument, then queues a
     * message with what 1000 one second later; if anything throws, initialization is attempted
     * once more without the message.
     */
    private void checkPermission(final Context activity, String gameCode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                JoloSDK.initJoloSDK(activity, appId);
                Message message = new Message();
                message.what = 1000;
                handler.sendMessageDelayed(message, 1000);
            } else {
                JoloSDK.initJoloSDK(activity, appId);
                Message message = new Message();
                message.what = 1000;
                handler.sendMessageDelayed(message, 1000);
            }
        } catch (Exception e) {
            JoloSDK.initJoloSDK(activity, appId);
        }

    }


    @Override
    public void initNoPermission(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack) {

    }

    /**
     * Only starts the JoloSDK login; the outcome arrives later in onActivityResult.
     */
    @Override
    public void login(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        mActivity = activity;
        JoloSDK.login(activity);
    }

    @Override
    public void loginOut(Activity activity) {

    }

    /**
     * Builds the pay order from the charge info and the session and user id saved at login, then
     * hands its JSON and the sign saved by getOderId to JoloSDK.startPay.
     */
    @Override
    public void charge(Activity activity, final CommonSdkChargeInfo info) {
        mActivity = activity;
        Logger.d("charge22222222222");
        Order order = new Order();
        order.setGameCode(appId);
        order.setGameName(PhoneInfoUtil.getGameName(activity));
        order.setGameOrderid(info.getOrderId());
        order.setNotifyUrl("https://sdk-api.example/jolo_notify.php?game_id=" + CommonSdkClientConfigInfo.getInstance(activity).getGameId());
        order.setAmount(info.getAmount() + "");
        if (TextUtils.isEmpty(info.getDes())) {
            order.setProductDes(info.getProductName());
        } else {
            order.setProductDes(info.getProductName());
        }
        order.setProductName(info.getProductName());
        // The product id is "No" plus the amount parsed as a float, so an amount of 6 gives
        // "No6.0"; getOderId builds the same id.
        order.setProductID("No" + Float.valueOf(info.getAmount() + ""));
        order.setSession(session);
        order.setUsercode(userId);
        String s = order.toJsonOrder();
        Logger.d("order..****" + s);
        Logger.d("data=" + order.toJsonOrder());
        JoloSDK.startPay(activity, s, key_Pkcs8);
    }


    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData sdkExtendData) {

    }

    /**
     * Returns false; the sign used for payment comes from the order response in getOderId.
     */
    @Override
    public boolean isNeedChargeSign() {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }


    /**
     * Returns true both when it builds a new dialog and when one is already showing.
     */
    @Override
    public boolean showExitView(final Activity activity) {
        mActivity = activity;
        if (exitDialog != null) {
            Logger.d("fq","已弹出");
            return true;
        }
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        else {
            builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setMessage("确定退出游戏?");
        // Not cancelable, so the back key cannot dismiss it while exitDialog still holds it.
        builder.setCancelable(false);
        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Logger.d("fq","点击了继续游戏");
                // Clearing the reference lets the next showExitView call build a new dialog.
                exitDialog = null;
            }
        });

        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Finishes the activity and then ends the whole process.
                mActivity.finish();
                System.exit(0);

            }
        });
        exitDialog = builder.create();
        exitDialog.show();
        return true;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    /**
     * Drops the session, logs off JoloSDK and starts a new login; the new session arrives through
     * onActivityResult.
     */
    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo info) {
        mActivity = activity;
        session = null;
        JoloSDK.logoff(activity);
        JoloSDK.login(mActivity);
    }

    @Override
    public void controlFlow(Activity activity, boolean needControl) {
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }


    @Override
    public void DoRelease(Activity activity) {
        JoloSDK.releaseJoloSDK();
    }

    @Override
    public String getChannelID() {
        return "jolo";
    }

    @Override
    public String getVersionName() {
        return "6.30.0008";
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent intent) {
        // Only an OK result with a non-null intent is read; any other outcome goes to the else
        // branch, so for example RESULT_CANCELED with request code 102 schedules a login retry.
        if (resultCode == Activity.RESULT_OK&&intent!=null) {
            switch (requestCode) {
                case 109:
                    if (resultCode == Activity.RESULT_OK) {
                        Logger.d("账号登出的回调 LOGOUT_REQUESTCODE");
                    }
                    break;
                case 102:
                    String userName = intent.getStringExtra("user_name");
                    // These overwrite the fields used by charge and getOderId, even when the
                    // extras are missing.
                    userId = intent.getStringExtra("user_id");
                    session = intent.getStringExtra("user_session");
                    String accountSign = intent.getStringExtra("game_signature");
                    String signString = intent.getStringExtra("signature_string");
                    Logger.d("accountSign=" + accountSign);
                    // Packs the signature string and game signature as "account" and
                    // "account_sign" for the login callback; a JSONException only leaves the
                    // object partly filled.
                    JSONObject js = new JSONObject();
                    try {
                        js.put("account",signString);
                        js.put("account_sign",accountSign);
                        Logger.d("js="+js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is reported only for a non-empty user id; otherwise implCallback
                    // hears nothing.
                    if (!TextUtils.isEmpty(userId)) {
                        implCallback.onLoginSuccess(userId, userName, js, null, null);
                    }
                    break;
            }
        } else {
            // login was not completed: retry after a short delay
            if (requestCode == 102) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After one second the handler clears the login screen flag and calls
                        // JoloSDK.login again, so each unsuccessful login result for code 102
                        // leads to another attempt.
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                });
            }
        }
    }

    @Override
    public String getUserId() {
        // Reads the shared login info singleton rather than the userId field set in
        // onActivityResult.
        return CommonBackLoginInfo.getInstance().userId;
    }

    /**
     * Reports login failure with code -1.
     */
    void showLoginFail() {
        implCallback.onLoginFail(-1);
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    /**
     * Sends the order fields to implCallback.getOrderId and parses the returned data: an "ext"
     * object marks the charge info as valid and its "sign", when present, becomes the key used by
     * charge; without "ext" the state is set to false. A JSONException is only logged, and the
     * result is returned as received, null if the failure came before the call.
     */
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo info, Activity activity) {
        JSONObject object = new JSONObject();
        ResultInfo result = null;
        try {
            object.put("game_name", PhoneInfoUtil.getGameName(activity));
            object.put("game_code", appId);
            object.put("product_id", "No" + Float.valueOf(info.getAmount() + ""));
            object.put("product_name", info.getProductName());
            object.put("product_des", info.getProductName());
            object.put("amount", String.valueOf(info.getAmount()));
            object.put("notify_url", "https://sdk-api.example/jolo_notify.php?game_id=" + CommonSdkClientConfigInfo.getInstance(activity).getGameId());
            object.put("user_code", userId);
            object.put("session_id", session);
            result = implCallback.getOrderId(object, info);
            JSONObject o = new JSONObject(result.data);
            if (o.has("ext")) {
                info.setState(true);
                JSONObject ext = o.getJSONObject("ext");
                if (ext.has("sign")) {
                    // A missing sign leaves any earlier key in place.
                    key_Pkcs8 = ext.optString("sign");
                }
            } else {
                info.setState(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }


    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * Reads a string from the application's meta-data and strips a leading "dalvotor". For example,
     * "dalvotor123" gives "123". A missing key or package returns "".
     */
    public static String getMetaMsg(Context context, String key) {
        String msg;
        String code;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (key.equals("jule_appid")) {
                code = bundle.getString(key);
            } else {
                code = bundle.getString(key);
            }
            // A missing key maps to "", so callers can test the result with TextUtils.isEmpty.
            msg = code == null ? "" : code;
            if (msg.startsWith("dalvotor")) {
                msg = msg.substring(8);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            msg = "";
        }
        return msg;
    }

}
