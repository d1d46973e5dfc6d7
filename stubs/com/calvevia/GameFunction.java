/* Stand-in for the channel SDK's forum page: logs what it was asked to open. */
package com.calvevia;

import android.app.Activity;
import android.util.Log;

public class GameFunction {
    public static final GameFunction INSTANCE = new GameFunction();

    public void openForum(Activity activity, String appName, String roleId, String roleName, String serverName) {
        Log.i("GameFunction", "openForum appName=" + appName + " roleId=" + roleId
                + " roleName=" + roleName + " serverName=" + serverName);
    }
}
