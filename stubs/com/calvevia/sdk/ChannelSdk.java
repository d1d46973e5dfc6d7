/*
 * Stand-in for the channel SDK's entry point: loads the channel settings when the application
 * starts and keeps the game's activity for the SDK's own dialogs and pages.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.calvevia.sdk.config.Configurationer;

public class ChannelSdk {
    private static final String TAG = "ChannelSdk";
    private static final ChannelSdk INSTANCE = new ChannelSdk();
    private Activity mainActivity;

    public static ChannelSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Configurationer.getInstance().load(application);
        Log.i(TAG, "init channel=" + Configurationer.getInstance().getSdkchannel());
    }

    public void initMainActivity(Activity activity) {
        Log.i(TAG, "initMainActivity " + activity.getClass().getSimpleName());
        mainActivity = activity;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }
}
