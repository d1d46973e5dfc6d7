/*
 * When the splash ends, opens MainActivity and finishes itself so Back skips the splash.
 */
package com.yh20.dlfsz;

import android.content.Intent;

import com.jhchannel.JHSplashActivity;

public class SplashActivity extends JHSplashActivity {
    @Override
    public void onJHSplashFinish() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
