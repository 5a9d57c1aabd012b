/*
 * Checks platformApi under Robolectric against the channel stubs. Each test builds a fresh
 * Activity and plug-in, drives init, login results, orders, charge, the exit dialog or release,
 * and records every host callback as a line of text. Channel calls are checked through the JoloSDK
 * stub's log lines and through the intents Robolectric records instead of launching. Delayed work
 * is checked by advancing the main looper's clock. The app id, game name and game id come from the
 * test app's manifest meta-data and label.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import com.jolo.account.activity.LoginActivity;
import com.jolo.sdk.PayActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class platformApiTest {

    /**
     * Callbacks in arrival order. Tests read entries by index, and entry 0 is the init result
     * whenever init() ran.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The text the fake order server returns as ResultInfo.data. It stays null until a test sets
     * it.
     */
    private String orderReply;
    private Activity activity;
    private platformApi api;

    private final ImplCallback implCallback = new ImplCallback() {
        public void onLoginSuccess(String userId, String userName, JSONObject loginData, String extra, String token) {
            calls.add("login " + userId + " " + userName + " " + loginData + " " + extra + " " + token);
        }

        public void onLoginFail(int code) {
            calls.add("fail " + code);
        }

        public ResultInfo getOrderId(JSONObject order, CommonSdkChargeInfo info) {
            calls.add("order " + order);
            ResultInfo result = new ResultInfo();
            result.data = orderReply;
            return result;
        }
    };

    @Before
    public void setUp() {
        // CommonBackLoginInfo and LoginActivity.isCreated are static, so they are not reset
        // between tests the way these two objects are.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = new platformApi();
    }

    private void init() {
        api.init(activity, null, (message, code) -> calls.add("init " + message + " " + code), implCallback);
    }

    /**
     * The live meta-data bundle of Robolectric's package manager. Keys put or removed here are
     * what the plug-in reads on its next call.
     */
    private Bundle metaData() {
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
    }

    private boolean logged(String message) {
        // Matches whole messages written under the JoloSDK stub's tag.
        return ShadowLog.getLogsForTag("JoloSDK").stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * Per the login test, signature_string and game_signature come back as account and
     * account_sign, and user_session becomes the order's session_id "s1".
     */
    private Intent loginResult(String userId) {
        return new Intent().putExtra("user_name", "Ann").putExtra("user_id", userId).putExtra("user_session", "s1")
                .putExtra("game_signature", "gs").putExtra("signature_string", "ss");
    }

    private CommonSdkChargeInfo chargeInfo() {
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setOrderId("o77");
        info.setProductName("Gems");
        info.setAmount(6);
        return info;
    }

    @Test
    public void initStartsTheChannelWithTheAppIdFromMetaData() {
        init();
        assertEquals("[init 初始化成功 0]", calls.toString());
        assertTrue(logged("initJoloSDK 9a3e5c71"));
    }

    @Test
    public void initWithEmptyAppIdFailsAndLeavesTheChannelAlone() {
        // A value that is only the prefix strips to an empty id, and a removed key also reads as
        // empty. Both cases must fail with -1 and never call initJoloSDK.
        metaData().putString("jule_appid", "dalvotor");
        init();
        metaData().remove("jule_appid");
        init();
        assertEquals("[init 初始化失败 -1, init 初始化失败 -1]", calls.toString());
        assertFalse(ShadowLog.getLogsForTag("JoloSDK").stream().anyMatch(item -> item.msg.startsWith("initJoloSDK")));
    }

    @Test
    public void getMetaMsgStripsThePrefixOnly() {
        metaData().putString("plain", "abc123");
        metaData().putString("prefixed", "dalvotor123");
        // The prefix is stripped only at the start, "abc123" comes back unchanged, and a missing
        // key gives an empty string rather than null.
        assertEquals("123", platformApi.getMetaMsg(activity, "prefixed"));
        assertEquals("abc123", platformApi.getMetaMsg(activity, "plain"));
        assertEquals("", platformApi.getMetaMsg(activity, "missing"));
    }

    @Test
    public void loginOpensTheChannelScreenAndReportsTheUser() {
        init();
        api.login(activity, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // 102 is JoloSDK.LOGIN_REQUESTCODE.
        api.onActivityResult(activity, 102, Activity.RESULT_OK, loginResult("u42"));
        // Index 1, because entry 0 is the init result. extra and token are passed as null.
        assertEquals("login u42 Ann {\"account\":\"ss\",\"account_sign\":\"gs\"} null null", calls.get(1));
    }

    @Test
    public void loginWithEmptyUserIdOrLogoutReportsNothing() {
        init();
        // An empty user id gives no callback, and request code 109 starts nothing even after two
        // seconds, so calls holds only the init entry.
        api.onActivityResult(activity, 102, Activity.RESULT_OK, loginResult(""));
        api.onActivityResult(activity, 109, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, calls.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelledLoginReopensTheLoginScreenAfterOneSecond() {
        init();
        // Set to true so the test can see the reopen clear it.
        LoginActivity.isCreated = true;
        api.onActivityResult(activity, 102, Activity.RESULT_CANCELED, null);
        // The login screen must not reopen at 900 ms but must by 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(LoginActivity.isCreated);
        assertEquals(102, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void reLoginDropsTheSessionAndOpensTheLoginScreen() {
        init();
        api.onActivityResult(activity, 102, Activity.RESULT_OK, loginResult("u42"));
        api.reLogin(activity, null);
        // reLogin must call JoloSDK.logoff and then reopen the login screen.
        assertTrue(logged("logoff 9a3e5c71"));
        assertEquals(102, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        orderReply = "{}";
        api.getOderId(chargeInfo(), activity);
        // After reLogin the session is gone, so the next order omits session_id altogether.
        assertFalse(calls.get(calls.size() - 1).contains("session_id"));
    }

    @Test
    public void orderAndPayCarryTheUserAndTheKeyFromTheReply() throws Exception {
        init();
        api.onActivityResult(activity, 102, Activity.RESULT_OK, loginResult("u42"));
        orderReply = "{\"ext\":{\"sign\":\"k9\"}}";
        CommonSdkChargeInfo info = chargeInfo();
        // assertSame shows that getOderId returns the host's reply unchanged.
        assertSame(orderReply, api.getOderId(info, activity).data);
        assertTrue(info.getState());
        // substring(6) drops the "order " prefix that the callback adds.
        JSONObject sent = new JSONObject(calls.get(2).substring(6));
        // With amount 6, product_id is "No" followed by the amount as a float, "6.0", while amount
        // itself is the string "6".
        assertEquals("No6.0", sent.getString("product_id"));
        assertEquals("6", sent.getString("amount"));
        assertEquals("9a3e5c71", sent.getString("game_code"));
        assertEquals("示例游戏", sent.getString("game_name"));
        assertEquals("s1", sent.getString("session_id"));
        // The game_id comes from the dalvotor_game_id meta-data through CommonSdkClientConfigInfo.
        assertTrue(sent.getString("notify_url").endsWith("game_id=g1024"));

        api.charge(activity, info);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen's key is the reply's ext.sign.
        assertEquals("k9", pay.getStringExtra("key"));
        JSONObject order = new JSONObject(pay.getStringExtra("order"));
        assertEquals("o77", order.getString("game_order_id"));
        // Once game_order_id is set to the charge's id "o77", the pay order must match the order
        // sent to the host key for key, with no key missing or extra.
        sent.put("game_order_id", "o77");
        assertEquals(sent.length(), order.length());
        for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(key, sent.get(key), order.get(key));
        }
    }

    @Test
    public void orderReplyWithoutExtLeavesTheStateFalse() {
        init();
        orderReply = "{\"code\":1}";
        CommonSdkChargeInfo info = chargeInfo();
        // Starting from true shows that getOderId writes false, rather than leaving the state as
        // it was, when the reply has no ext.
        info.setState(true);
        api.getOderId(info, activity);
        assertFalse(info.getState());
    }

    @Test
    public void exitDialogShowsOnceUntilContinueIsPressed() {
        assertTrue(api.hasExitView());
        assertTrue(api.showExitView(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定退出游戏?", shadowOf(dialog).getMessage().toString());
        // A second call while the dialog is up still returns true but opens no new dialog.
        assertTrue(api.showExitView(activity));
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        // The positive button dismisses the dialog, and after that the next call opens a fresh
        // one.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        api.showExitView(activity);
        assertNotSame(dialog, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void releaseAndChannelFacts() {
        init();
        api.DoRelease(activity);
        // The release log must still carry the app id, so DoRelease runs while the channel is
        // initialised.
        assertTrue(logged("releaseJoloSDK 9a3e5c71"));
        assertEquals("jolo", api.getChannelID());
        assertEquals("6.30.0008", api.getVersionName());
        assertFalse(api.isNeedChargeSign() || api.showPersonView(activity) || api.getAdult(activity));
        // getUserId reads the shared CommonBackLoginInfo and not a copy kept by the plug-in.
        CommonBackLoginInfo.getInstance().userId = "u42";
        assertEquals("u42", api.getUserId());
    }
}
