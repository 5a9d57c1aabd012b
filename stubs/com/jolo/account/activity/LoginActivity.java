package com.jolo.account.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the channel's login screen: it marks itself created, and the player's result comes
 * back to the game's onActivityResult with request code 102.
 */
public class LoginActivity extends Activity {

    public static boolean isCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }
}
