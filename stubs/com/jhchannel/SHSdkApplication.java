/* Replacement for the channel SDK's application base; the app adds its own start to it. */
package com.jhchannel;

import android.app.Application;

public class SHSdkApplication extends Application {
}
