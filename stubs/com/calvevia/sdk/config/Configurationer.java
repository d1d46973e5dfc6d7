/*
 * Stand-in for the channel SDK's settings: the channel name and whether the channel has its own
 * exit flow, read from the application's <meta-data> sdk_channel and sdk_channel_exit.
 */
package com.calvevia.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Configurationer {
    private static final Configurationer INSTANCE = new Configurationer();
    private String sdkchannel;
    private boolean channelExit;

    public static Configurationer getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            sdkchannel = metaData.getString("sdk_channel");
            channelExit = metaData.getBoolean("sdk_channel_exit");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSdkchannel() {
        return sdkchannel;
    }

    public boolean isChannelExit() {
        return channelExit;
    }
}
