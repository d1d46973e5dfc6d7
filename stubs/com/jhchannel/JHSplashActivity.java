/*
 * Replacement for the channel SDK's splash screen: shows the app's splash_landscape drawable and
 * calls onJHSplashFinish after a short delay.
 */
package com.jhchannel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public abstract class JHSplashActivity extends Activity {
    private static final long SPLASH_MILLIS = 1500L;

    public abstract void onJHSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splash.setImageResource(getResources().getIdentifier("splash_landscape", "drawable", getPackageName()));
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(this::onJHSplashFinish, SPLASH_MILLIS);
    }
}
