/*
 * Hosts the Egret native game view and bridges it to the channel SDK. onCreate sets up the window
 * and engine config, enterGame loads the game URL and registers the game's requests, and initSdk
 * then registers onSdkNotify for SDK results. loginInfo is shared state: SDK callbacks fill or
 * clear it and game login requests read it, while the cutout margins are written by the insets
 * listener and read by the safe-area reply. Lifecycle callbacks from onStart to onDestroy,
 * activity starts, results, permissions, configuration, focus and touch events are all forwarded
 * to ChannelSdkContext.
 */
package com.yh20.dlfsz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.ChannelSdkContext;
import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.callback.ExitListener;
import com.yh20.dlfsz.data.APPConfig;
import com.yh20.dlfsz.data.APPVersion;
import com.yh20.dlfsz.msg.MessageManager;
import com.yh20.dlfsz.utils.IpUntil;

import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class MainActivity extends Activity {
    /**
     * Cached "uid:token" from the last SDK login; null after logout or account deletion, so the
     * next ReqLogin asks the SDK again.
     */
    private String loginInfo;
    public EgretNativeAndroid nativeAndroid;
    /**
     * Safe-area insets in pixels, zero until getCutoutInfo or the insets listener sets them.
     */
    private int screenTopMargin = 0;
    private int screenBottomMargin = 0;
    private int screenLeftMargin = 0;
    private int screenRightMargin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The override below forces landscape for every caller anyway.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 3846 combines the immersive fullscreen flags that hide the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(3846);
        // Version data and the app name are loaded before the engine is built.
        APPVersion.ins.init(this);
        loadAppName();
        this.nativeAndroid = new EgretNativeAndroid(this);
        // Without GL ES support onCreate returns here, so neither the game nor the SDK is
        // initialized.
        if (!this.nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        // The config is filled before enterGame calls initialize.
        this.nativeAndroid.config.showFPS = false;
        this.nativeAndroid.config.fpsLogTime = 60;
        this.nativeAndroid.config.disableNativeRender = false;
        this.nativeAndroid.config.clearCache = false;
        this.nativeAndroid.config.loadingTimeout = 0L;
        this.nativeAndroid.config.immersiveMode = true;
        this.nativeAndroid.config.useCutout = true;
        this.nativeAndroid.config.preloadPath = APPConfig.ins.getAPP_preloadPath();
        // The game is initialized before the SDK so that SDK callbacks can already call into
        // nativeAndroid.
        enterGame();
        initSdk();
    }

    private void initSdk() {
        ChannelSdkContext.init(this, (code, msg, params) -> onSdkNotify(code, msg));
        ChannelSdk.getInstance().initMainActivity(this);
    }

    /**
     * Maps SDK result codes to game calls: 0 sends "uid:token" as ResLogin and caches it, 7 and
     * 999 clear the cache and send ResLoginOut, and 1 to 5 and 998 are only logged. Code 6 and any
     * unknown code are ignored.
     */
    private void onSdkNotify(int code, String msg) {
        switch (code) {
            case 0:
                // getLoginData is read twice, once for uid and once for token.
                String login = SdkFunction.getLoginData().get("uid") + ":" + SdkFunction.getLoginData().get("token");
                this.loginInfo = login;
                this.nativeAndroid.callExternalInterface("ResLogin", login);
                Log.i("", "sgccb 登录成功");
                return;
            case 1:
                Log.i("", "sgccb 登录失败：" + msg);
                return;
            case 2:
                Log.i("", "sgccb 登录取消：");
                return;
            case 3:
                Log.i("", "sgccb 支付成功");
                return;
            case 4:
                Log.i("", "sgccb 支付失败");
                return;
            case 5:
                Log.i("", "sgccb 支付取消");
                return;
            case 6:
            default:
                return;
            case 7:
                this.loginInfo = null;
                this.nativeAndroid.callExternalInterface("ResLoginOut", "");
                Log.i("", "sgccb 登出成功" + msg);
                return;
            case 998:
                Log.i("", "sgccb 未满15天登录，本次注销取消！" + msg);
                return;
            case 999:
                this.loginInfo = null;
                this.nativeAndroid.callExternalInterface("ResLoginOut", "");
                Log.i("", "sgccb 账号已注销" + msg);
                return;
        }
    }

    public void enterGame() {
        getCutoutInfo();
        // On API 28+ getCutoutInfo only registers a listener, so safeTop here carries whatever the
        // margins hold now; the game gets the later values through ReqSafeArea. The time parameter
        // makes each load URL different.
        if (!this.nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl() + "?ip=" + IpUntil.getIPAddress(this) + "&safeTop=" + this.screenTopMargin + "&time=" + System.currentTimeMillis())) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        // Handlers are registered only after a successful initialize, and the root view is
        // attached last.
        setExternalInterfaces();
        MessageManager.ins.initMsgs(this);
        setContentView(this.nativeAndroid.getRootFrameLayout());
    }

    private void setExternalInterfaces() {
        this.nativeAndroid.setExternalInterface("ReqSafeArea", value -> onReqSafeArea(value));
        this.nativeAndroid.setExternalInterface("ReqLogin", value -> onReqLogin(value));
        this.nativeAndroid.setExternalInterface("REQ_QUIT_AGREEMENT", value -> onReqQuitAgreement(value));
    }

    private void onReqSafeArea(Object value) {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(size);
        // the left inset is scaled to the game's 1136-pixel design width
        Log.e("进入游戏,刘海高：", String.valueOf((this.screenLeftMargin * 1136) / size.x));
        // Replies as "top:bottom:left:right:" with a trailing colon; only the left value is
        // scaled, e.g. left 88 on a 2340-pixel-wide screen gives 88*1136/2340 = 42 after integer
        // division.
        String safeArea = this.screenTopMargin + ":" + this.screenBottomMargin + ":" + ((this.screenLeftMargin * 1136) / size.x) + ":" + this.screenRightMargin + ":";
        this.nativeAndroid.callExternalInterface("ResSafeArea", safeArea);
    }

    /**
     * A cached login is replayed without a new SDK login; otherwise the result arrives later
     * through onSdkNotify code 0.
     */
    private void onReqLogin(Object value) {
        if (!TextUtils.isEmpty(this.loginInfo)) {
            this.nativeAndroid.callExternalInterface("ResLogin", this.loginInfo);
        } else {
            SdkFunction.login(this);
        }
    }

    // resets the accepted protection agreement, then quits the app shortly after
    private void onReqQuitAgreement(Object value) {
        getSharedPreferences("conf", MODE_PRIVATE).edit().putString("ProtectionAgreement", "0").apply();
        // apply() writes asynchronously, and the exit is posted 300 ms later on the main thread's
        // looper.
        new Handler().postDelayed(() -> quitApp(), 300L);
    }

    private void quitApp() {
        finish();
        // finish alone would leave the process alive; System.exit ends it.
        System.exit(0);
    }

    public void getCutoutInfo() {
        // Below API 28 the top margin falls back to the status bar height and no cutout data is
        // read.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((view, windowInsets) -> onCutoutInsets(view, windowInsets));
            return;
        }
        this.screenTopMargin = getStatusBarHeight(getResources());
        this.screenBottomMargin = 0;
    }

    /**
     * Returns the insets unchanged so normal dispatch continues. The margins are overwritten only
     * when the cutout has at least one bounding rect; otherwise they keep their earlier values.
     */
    private WindowInsets onCutoutInsets(View v, WindowInsets insets) {
        if (insets == null) {
            return null;
        }
        DisplayCutout displayCutout = insets.getDisplayCutout();
        if (displayCutout == null) {
            Log.e("notch", "无刘海");
            return insets;
        }
        List<Rect> rects = displayCutout.getBoundingRects();
        if (rects == null || rects.size() <= 0) {
            return insets;
        }
        Log.e(" ", "该手机有刘海");
        this.screenLeftMargin = displayCutout.getSafeInsetLeft();
        this.screenBottomMargin = displayCutout.getSafeInsetBottom();
        this.screenTopMargin = displayCutout.getSafeInsetTop();
        this.screenRightMargin = displayCutout.getSafeInsetRight();
        return insets;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Any requested value is ignored, so the activity always stays landscape.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static int getStatusBarHeight(Resources resources) {
        // If the dimen is not found, getIdentifier returns 0 and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private void loadAppName() {
        try {
            // Failures are only logged, and APPConfig.appName keeps its previous value.
            APPConfig.appName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).loadLabel(getPackageManager()) + "";
            Log.d("稳定、可靠获取App名称", APPConfig.appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When the channel handles exit, its listener decides: confirm kills the process and
        // cancel keeps the game running.
        if (SdkFunction.isChannelExit()) {
            SdkFunction.exit(new ExitListener() {
                @Override
                public void onConfirm() {
                    MainActivity.this.finish();
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定退出游戏吗");
        builder.setCancelable(true);
        // The positive button only dismisses the dialog; the neutral button quits.
        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    @Override
    protected void onStart() {
        // Each lifecycle override runs super first and then forwards the same event to
        // ChannelSdkContext.
        super.onStart();
        ChannelSdkContext.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelSdkContext.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelSdkContext.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelSdkContext.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelSdkContext.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelSdkContext.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelSdkContext.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelSdkContext.onNewIntent(this, intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The SDK is told of each launch after the activity has started it.
        super.startActivityForResult(intent, requestCode);
        ChannelSdkContext.startActivityForResult(this, intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        ChannelSdkContext.startActivityForResult(this, intent, requestCode, options);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        ChannelSdkContext.startActivity(this, intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        ChannelSdkContext.startActivity(this, intent, options);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelSdkContext.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelSdkContext.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ChannelSdkContext.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees every touch before normal dispatch, but the return value is always the one
        // from super.
        ChannelSdkContext.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
