package com.jolo.sdk;

import android.app.Activity;

/**
 * Stand-in for the channel's pay screen: JoloSDK.startPay opens it with the order and the key in
 * its intent; it takes no payment.
 */
public class PayActivity extends Activity {
}
