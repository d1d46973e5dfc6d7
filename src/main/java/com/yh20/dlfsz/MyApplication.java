/*
 * Runs the base SDK application setup first, then initializes ChannelSdk with this application.
 */
package com.yh20.dlfsz;

import com.jhchannel.SHSdkApplication;
import com.calvevia.sdk.ChannelSdk;

public class MyApplication extends SHSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ChannelSdk.getInstance().init(this);
    }
}
