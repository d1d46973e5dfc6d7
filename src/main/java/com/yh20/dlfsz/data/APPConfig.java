/*
 * Holds app-wide configuration in static fields: a fixed game id, storage paths derived from the
 * activity's private files directory, and a game page URL chosen by distribution channel. init
 * must run first, since getAPP_preloadPath concatenates internalStorage and would otherwise build
 * a path beginning with "null". getAPP_gameUrl asks the SDK for the channel name on every call and
 * maps each known name to its own index page.
 */
package com.yh20.dlfsz.data;

import android.app.Activity;

import com.calvevia.sdk.SdkFunction;

public class APPConfig {
    public static final String GAME_ID = "dxcb";
    public static String appName;

    /**
     * Shared instance; init writes the static path fields, so any instance would set the same
     * values.
     */
    public static APPConfig ins = new APPConfig();
    public static String internalStorage;
    public static String externalStorage;

    public void init(Activity activity) {
        internalStorage = activity.getFilesDir().getAbsolutePath();
        // Despite the name, this is a subdirectory of the app's internal files directory, not
        // device external storage.
        externalStorage = internalStorage + "/external";
    }


    public String getAPP_preloadPath() {
        // For example, with a files directory of <files>, this returns <files>/dxcb/preloadPath/
        // with a trailing slash.
        return internalStorage + "/" + GAME_ID + "/preloadPath/";
    }


    public String getAPP_gameUrl() {
        // equals is called on this result, so the SDK must return a non-null name.
        String channelName = SdkFunction.getChannelName();
        if (channelName.equals("huawei")) {
            return "https://cdn.h5game.example/h5_dxcb/index20.html";
        } else if (channelName.equals("oppo")) {
            return "https://cdn.h5game.example/h5_dxcb/index22.html";
        } else if (channelName.equals("vivo")) {
            return "https://cdn.h5game.example/h5_dxcb/index23.html";
        } else if (channelName.equals("leidian")) {
            return "https://cdn.h5game.example/h5_dxcb/index24.html";
        } else if (channelName.equals("xiaomi")) {
            return "https://cdn.h5game.example/h5_dxcb/index21.html";
        } else if (channelName.equals("uc")) {
            return "https://cdn.h5game.example/h5_dxcb/index25.html";
        } else if (channelName.equals("yyb")) {
            return "https://cdn.h5game.example/h5_dxcb/index26.html";
        } else if (channelName.equals("yeshen")) {
            return "https://cdn.h5game.example/h5_dxcb/index28.html";
        } else if (channelName.equals("mumu")) {
            return "https://cdn.h5game.example/h5_dxcb/index27.html";
        } else if (channelName.equals("samsung")) {
            return "https://cdn.h5game.example/h5_dxcb/index29.html";
        } else if (channelName.equals("meizu")) {
            return "https://cdn.h5game.example/h5_dxcb/index30.html";
        } else if (channelName.equals("lenovo")) {
            return "https://cdn.h5game.example/h5_dxcb/index31.html";
        } else if (channelName.equals("coolpad")) {
            return "https://cdn.h5game.example/h5_dxcb/index32.html";
        } else if (channelName.equals("nubia")) {
            return "https://cdn.h5game.example/h5_dxcb/index33.html";
        } else if (channelName.equals("wankat")) {
            return "https://cdn.h5game.example/h5_dxcb/index34.html";
        } else if (channelName.equals("youxifan")) {
            return "https://cdn.h5game.example/h5_dxcb/index35.html";
        } else {
            return "https://cdn.h5game.example/h5_dxcb/index20.html";
        }
    }


}
