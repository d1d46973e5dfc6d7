/*
 * Stand-in for the Egret native runtime, an engine and renderer that can't be had here. It runs no
 * game script and draws nothing: it keeps the interfaces that the app and the game script set on
 * each other and hands each message to the other side, so that the app's own code runs.
 */
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";

    /** One message handler; the app's and the game script's interfaces both take this form. */
    public interface Callback {
        void callback(String message);
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    /**
     * No field of config is read anywhere in this stub, so settings such as showFPS or
     * immersiveMode change nothing here, while the Egret runtime applies them.
     */
    public final Config config = new Config();
    private final Context context;
    private final Map<String, Callback> appInterfaces = new HashMap<>();
    private final Map<String, Callback> scriptCallbacks = new HashMap<>();
    private FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            Log.e(TAG, "initialize: not an http(s) game URL: " + url);
            return false;
        }
        Log.i(TAG, "initialize: " + url);
        // Only the scheme is checked and an empty layout made; no game is fetched or started from
        // the URL, unlike the Egret runtime.
        rootFrameLayout = new FrameLayout(context);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, Callback callback) {
        appInterfaces.put(name, callback);
    }

    /**
     * The value goes straight to a Java callback from addScriptCallback, on the caller's thread,
     * not to a running game script.
     */
    public void callExternalInterface(String name, String value) {
        deliver(scriptCallbacks, name, value);
    }

    /** The game script's egret.ExternalInterface.call: reaches the interface the app set. */
    public void callFromScript(String name, String message) {
        deliver(appInterfaces, name, message);
    }

    /** The game script's egret.ExternalInterface.addCallback. */
    public void addScriptCallback(String name, Callback callback) {
        scriptCallbacks.put(name, callback);
    }

    private static void deliver(Map<String, Callback> callbacks, String name, String message) {
        Callback callback = callbacks.get(name);
        if (callback == null) {
            Log.w(TAG, "no interface " + name + ", dropped: " + message);
            return;
        }
        callback.callback(message);
    }
}
