/*
 * Stand-in for the channel SDK's activity bridge: keeps the listener that the SDK answers
 * through, and logs each activity callback forwarded to it (the stand-in channel has no other use
 * for them).
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.calvevia.sdk.callback.SdkNotifyListener;

import java.util.Map;

public class ChannelSdkContext {
    private static final String TAG = "ChannelSdkContext";
    private static SdkNotifyListener listener;

    public static void init(Activity activity, SdkNotifyListener sdkListener) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
        listener = sdkListener;
    }

    static void answer(int code, String msg, Map<String, Object> params) {
        Log.i(TAG, "answer " + code + " " + msg);
        listener.onNotify(code, msg, params);
    }

    private static void forwarded(String name) {
        Log.i(TAG, name);
    }

    public static void onStart(Activity activity) {
        forwarded("onStart");
    }

    public static void onRestart(Activity activity) {
        forwarded("onRestart");
    }

    public static void onResume(Activity activity) {
        forwarded("onResume");
    }

    public static void onPause(Activity activity) {
        forwarded("onPause");
    }

    public static void onStop(Activity activity) {
        forwarded("onStop");
    }

    public static void onDestroy(Activity activity) {
        forwarded("onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        forwarded("onActivityResult");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        forwarded("onNewIntent");
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        forwarded("startActivityForResult");
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        forwarded("startActivityForResult+options");
    }

    public static void startActivity(Activity activity, Intent intent) {
        forwarded("startActivity");
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        forwarded("startActivity+options");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        forwarded("onRequestPermissionsResult");
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        forwarded("onConfigurationChanged");
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        forwarded("onWindowFocusChanged");
    }

    public static void dispatchTouchEvent(Activity activity, MotionEvent event) {
        forwarded("dispatchTouchEvent");
    }
}
