/*
 * Forwards start-up initialisation to APPConfig so that its storage paths are set from the
 * activity.
 */
package com.yh20.dlfsz.data;

import android.app.Activity;

public class APPVersion {
    public static APPVersion ins = new APPVersion();

    public void init(Activity activity) {
        APPConfig.ins.init(activity);

    }



}
