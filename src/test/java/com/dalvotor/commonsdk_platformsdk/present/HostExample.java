/*
 * Runs the plug-in through one whole session the way the host would, printing each result instead
 * of asserting it. The session covers init, a login whose screen result is faked with
 * Robolectric's receiveResult, an order signed by a callback, the pay screen, the exit dialog and
 * release. The steps must run in this order: the login result supplies the session for the order,
 * and the order reply supplies the key for the pay screen.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: plays the common SDK host's part around the plug-in, under Robolectric, and prints
 * what the host sees. Input: -Dplayer.id, -Dplayer.name, -Dproduct, -Damount.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The game's Activity, which hands its results on to the plug-in as the host does. */
    public static class GameActivity extends Activity {
        /**
         * Stays null until run assigns it, so a result delivered before that would throw a
         * NullPointerException.
         */
        platformApi api;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Hands every result, the login screen's included, to the plug-in, which picks it out
            // by request code.
            api.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Test
    public void run() throws Exception {
        // The id fills user_id and is built into the session and signature extras below. With the
        // default, the session becomes "session-10086".
        final String userId = System.getProperty("player.id", "10086");
        // setup() takes the Activity through create, start and resume, so it can start other
        // screens.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        platformApi api = game.api = new platformApi();
        api.init(game, new CommonSdkInitInfo(), (message, code) -> System.out.println("initOnFinish: " + message + " " + code), new ImplCallback() {
            public void onLoginSuccess(String id, String name, JSONObject loginData, String extra, String token) {
                // Stores the id in the shared CommonBackLoginInfo, which is where getUserId later
                // reads it from.
                CommonBackLoginInfo.getInstance().userId = id;
                System.out.println("onLoginSuccess: " + id + " " + name + " " + loginData);
            }

            public void onLoginFail(int code) {
                System.out.println("onLoginFail: " + code);
            }

            public ResultInfo getOrderId(JSONObject order, CommonSdkChargeInfo info) {
                System.out.println("order server got: " + order);
                ResultInfo result = new ResultInfo();
                try {
                    // Hashes the order's JSON text as UTF-8 bytes. The hash then serves as the
                    // sign the plug-in passes on to the pay screen as its key.
                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(order.toString().getBytes(StandardCharsets.UTF_8));
                    // new BigInteger(1, digest) reads the digest as unsigned, and %064x pads it to
                    // 64 hex digits, so a digest that starts with byte 0x0a prints as "0a…" and
                    // keeps its leading zero.
                    result.data = new JSONObject().put("ext", new JSONObject().put("sign", String.format("%064x", new BigInteger(1, digest)))).toString();
                } catch (Exception e) {
                    // Wraps the checked exceptions, because the interface method declares none.
                    throw new RuntimeException(e);
                }
                return result;
            }
        });

        api.login(game, new CommonSdkLoginInfo());
        // Robolectric records the started screen instead of launching it, and this call takes that
        // record off the queue.
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        System.out.println("login screen: " + screen.intent.getComponent().getClassName() + " request " + screen.requestCode);
        // receiveResult replays the result through game's onActivityResult with the recorded
        // request code, so it reaches api.onActivityResult just as a real login screen's result
        // would.
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra("user_name", System.getProperty("player.name", "player")).putExtra("user_id", userId)
                .putExtra("user_session", "session-" + userId).putExtra("game_signature", "sign-" + userId)
                .putExtra("signature_string", "{\"user_code\":\"" + userId + "\"}"));
        System.out.println("getUserId: " + api.getUserId());

        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setOrderId("order-" + System.currentTimeMillis());
        info.setProductName(System.getProperty("product", "60 gems"));
        // A non-numeric -Damount throws NumberFormatException here.
        info.setAmount(Integer.parseInt(System.getProperty("amount", "6")));
        api.getOderId(info, game);
        System.out.println("charge state: " + info.getState());
        api.charge(game, info);
        Intent pay = shadowOf(game).getNextStartedActivity();
        System.out.println("pay screen order: " + pay.getStringExtra("order"));
        System.out.println("pay screen key: " + pay.getStringExtra("key"));

        api.showExitView(game);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("exit dialog: " + shadowOf(dialog).getMessage());
        // The click only posts the dismissal, so the main looper must be idled before isShowing
        // reflects it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("继续游戏 pressed, dialog showing: " + dialog.isShowing());
        api.DoRelease(game);
        System.out.println("released");
    }
}
