/* Stand-in for the Huawei channel's community page, opened over the SDK's game activity. */
package com.jhchannel.huawei;

import android.util.Log;

import com.calvevia.sdk.ChannelSdk;

public class SDKFunctionUtil {
    /**
     * Only writes a log line; no page opens.
     */
    public static void openForumPage() {
        Log.i("SDKFunctionUtil", "openForumPage over " + ChannelSdk.getInstance().getMainActivity().getClass().getSimpleName());
    }
}
