/*
 * When the base class calls jumpMain, opens SplashActivity and finishes itself so Back skips this
 * screen.
 */
package com.yh20.dlfsz;

import android.content.Intent;

import com.calvevia.xieyi.FirstActivityBase;

public class XieYiActivity extends FirstActivityBase {
    @Override
    public void jumpMain() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
