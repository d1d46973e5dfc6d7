/*
 * Stand-in for the channel SDK's answer callback. Codes: 0 signed in, 1 sign-in failed,
 * 2 sign-in cancelled, 3 paid, 4 payment failed, 5 payment cancelled, 7 signed out,
 * 999 account cancelled.
 */
package com.calvevia.sdk.callback;

import java.util.Map;

public interface SdkNotifyListener {
    void onNotify(int code, String msg, Map<String, Object> params);
}
