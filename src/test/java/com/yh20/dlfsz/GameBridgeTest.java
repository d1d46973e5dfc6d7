/*
 * These tests play the game script's side of the bridge. Requests go in through
 * nativeAndroid.callFromScript, and answers come back through the callbacks that startGame
 * registers into answers. What the app hands the channel SDK is checked through the log lines the
 * SDK classes write under their own tags. Each test starts the game itself after setUp has given
 * the device GL ES 2.0. Sign-in and quit dialogs are driven with TestSupport, whose click also
 * drains the main looper so posted answers arrive before the asserts.
 */
package com.yh20.dlfsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;

import com.calvevia.sdk.constant.UrlHome;
import com.yh20.dlfsz.data.APPConfig;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Starts MainActivity as Android does and acts as the game script through the runtime's interfaces. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * Pay order in the script's keys. payHandsTheOrderToTheSdk checks each value under the SDK's
     * key: order_id becomes order, money becomes amount, role_level becomes level and ext becomes
     * extend. Platform 3 and qudao 7 are joined as 3_7 in the notify URL.
     */
    private static final String PAY = "{\"role_id\":\"r9\",\"server_id\":12,\"order_id\":\"O-77\",\"money\":600,\"product_id\":\"p6\","
            + "\"role_name\":\"Tang\",\"server_name\":\"S12\",\"product_name\":\"60 gems\",\"role_level\":30,\"ext\":\"x1\",\"platform\":3,\"qudao\":7}";
    /**
     * The first %d fills role_sex and the second data_type, so String.format(ROLE, 1, 2) is a
     * type-2 report with sex 1.
     */
    private static final String ROLE = "{\"server_id\":12,\"server_name\":\"S12\",\"role_id\":\"r9\",\"role_name\":\"Tang\",\"role_level\":30,"
            + "\"role_career\":\"mage\",\"role_sex\":%d,\"fight\":900,\"data_type\":%d}";

    /**
     * Last value each script callback received, keyed by callback name; a later answer overwrites
     * an earlier one, so tests clear it before checking a replay.
     */
    private final Map<String, String> answers = new HashMap<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.deviceWithGlEs2();
    }

    private void startGame() {
        // setup() takes the activity through create, start, resume and visible, and the callbacks
        // are registered only after that, so anything answered during startup is not recorded.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        for (String name : Arrays.asList("ResLogin", "ResLoginOut", "ResSafeArea", "ResVersionFinish")) {
            activity.nativeAndroid.addScriptCallback(name, value -> answers.put(name, value));
        }
    }

    private void script(String name, String message) {
        activity.nativeAndroid.callFromScript(name, message);
    }

    private void signIn(String account) {
        script("ReqLogin", "");
        // The sign-in dialog is the latest one shown, and its EditText carries android.R.id.edit,
        // which is how the account name is typed in.
        AlertDialog dialog = TestSupport.latestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
        // click also idles the main looper, so the answer is already in answers when signIn
        // returns.
        TestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void gameStartsWithConfigUrlAndView() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An active Wi-Fi network makes IpUntil.getIPAddress read the Wi-Fi connection's address,
        // which then appears as the ip parameter of the game URL.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.31.24"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        startGame();

        assertEquals(app.getFilesDir().getAbsolutePath() + "/dxcb/preloadPath/", activity.nativeAndroid.config.preloadPath);
        // The time parameter changes each run, so the logged URL is matched by pattern; safeTop is
        // 0 because no cutout has been applied.
        assertTrue(TestSupport.logged("EgretNativeAndroid").matches(
                "initialize: https://cdn\\.h5game\\.example/h5_dxcb/index20\\.html\\?ip=192\\.168\\.31\\.24&safeTop=0&time=\\d+"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The runtime's root frame layout must be the first child of the activity's content view.
        assertSame(activity.nativeAndroid.getRootFrameLayout(), content.getChildAt(0));
    }

    @Test
    public void deviceWithoutGlEs2GetsAToastAndNoGame() {
        // A fresh ConfigurationInfo has reqGlEsVersion 0, replacing the GL ES 2.0 value setUp
        // installed, so the game must refuse to start.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(new ConfigurationInfo());
        startGame();

        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.nativeAndroid.getRootFrameLayout());
        // No initialize line means the runtime never loaded the game page.
        assertEquals("", TestSupport.logged("EgretNativeAndroid"));
    }

    /** Sign-in answers uid:token and is replayed; sign-out answers ResLoginOut and forgets it. */
    @Test
    public void signInIsReplayedUntilSignOut() {
        startGame();
        signIn("alice");
        String login = answers.get("ResLogin");
        // The token is a UUID with its dashes removed: 32 lowercase hex digits after the account
        // name and the colon.
        assertTrue(login, login.matches("alice:[0-9a-f]{32}"));

        AlertDialog signInDialog = TestSupport.latestDialog();
        // The replay is checked by clearing answers and asking again. The same uid:token must
        // arrive while the latest dialog stays the earlier one, so no new sign-in dialog was
        // opened.
        answers.clear();
        script("ReqLogin", "");
        assertEquals(login, answers.get("ResLogin"));
        assertSame(signInDialog, TestSupport.latestDialog());

        // SdkFunction.logout answers code 7, which reaches the script as an empty ResLoginOut;
        // after that, ReqLogin must open a fresh dialog.
        script("Req_deleteAccount", "");
        assertEquals("", answers.get("ResLoginOut"));
        assertTrue(TestSupport.logged("SdkFunction").contains("logout"));
        script("ReqLogin", "");
        assertNotSame(signInDialog, TestSupport.latestDialog());
    }

    @Test
    public void failedOrCancelledSignInIsOnlyLogged() {
        startGame();
        // Two spaces trim to an empty name, which SdkFunction answers with code 1; the second
        // request's dialog is then cancelled, which is code 2.
        signIn("  ");
        script("ReqLogin", "");
        TestSupport.click(TestSupport.latestDialog(), AlertDialog.BUTTON_NEGATIVE);

        // Neither outcome is answered to the script; contains only matches up to the colon, so the
        // cancel message text is not checked.
        assertFalse(answers.containsKey("ResLogin"));
        assertTrue(TestSupport.logged("").contains("sgccb 登录失败：no account name"));
        assertTrue(TestSupport.logged("").contains("sgccb 登录取消："));
    }

    /** Account cancellation hands the SDK the account, and its 999 signs out. */
    @Test
    public void cancelledAccountSignsOut() {
        startGame();
        signIn("bob");
        // role_level reaches the SDK as level and an empty extend is added; the whole JSON text is
        // compared, so the key order matters.
        script("REQ_CANCEL_ACCOUNT", "{\"uid\":\"bob\",\"role_name\":\"Tang\",\"server_id\":12,\"server_name\":\"S12\",\"role_level\":30}");

        // openCancellation clears the SDK's sign-in and answers 999, which the app turns into an
        // empty ResLoginOut.
        assertEquals("", answers.get("ResLoginOut"));
        assertTrue(TestSupport.logged("SdkFunction").contains(
                "openCancellation {\"uid\":\"bob\",\"role_name\":\"Tang\",\"server_id\":12,\"server_name\":\"S12\",\"level\":30,\"extend\":\"\"}"));
        // A new dialog on the next ReqLogin shows that the app dropped its replayed sign-in too.
        AlertDialog signInDialog = TestSupport.latestDialog();
        script("ReqLogin", "");
        assertNotSame(signInDialog, TestSupport.latestDialog());
    }

    /** The cutout's left inset is scaled to the 1136-pixel design width. */
    @Test
    @Config(qualifiers = "w2272dp-h1080dp-mdpi")
    public void safeAreaComesFromTheDisplayCutout() {
        startGame();
        script("ReqSafeArea", "");
        // With no cutout applied, every value is 0, and a colon follows each of the four.
        assertEquals("0:0:0:0:", answers.get("ResSafeArea"));

        // Insets.of takes left, top, right and bottom, so the cutout is 80 on the left, 10 on top
        // and 20 at the bottom. At mdpi the screen is 2272 pixels wide, so the left 80 times
        // 1136/2272 becomes 40.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(80, 10, 0, 20), new Rect(0, 400, 80, 600), null, null, null)).build());
        script("ReqSafeArea", "");
        // The expected text carries top 10 and bottom 20 as given, then the scaled left of 40,
        // then right 0.
        assertEquals("10:20:40:0:", answers.get("ResSafeArea"));
    }

    /** The app's own confirm dialog when the channel has no exit flow. */
    @Test
    public void backAsksBeforeQuitting() {
        startGame();
        activity.onBackPressed();
        AlertDialog dialog = TestSupport.latestDialog();
        assertEquals("确定退出游戏吗", shadowOf(dialog).getTitle().toString());
        // The positive button only dismisses the dialog and the game keeps running; quitting is on
        // the neutral button.
        TestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The refused System.exit throws at the exit call, so isFinishing being true means
        // finish() ran before it.
        TestSupport.assertExits(() -> TestSupport.click(TestSupport.latestDialog(), AlertDialog.BUTTON_NEUTRAL));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backUsesTheChannelsExitFlowWhereItHasOne() {
        // A channel with its own exit flow makes back call SdkFunction.exit, whose dialog confirms
        // on the positive button.
        TestSupport.channel("huawei", true);
        startGame();
        activity.onBackPressed();
        assertTrue(TestSupport.logged("SdkFunction").contains("exit"));
        TestSupport.assertExits(() -> TestSupport.click(TestSupport.latestDialog(), AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyActivityCallbackReachesTheSdk() {
        startGame();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        activity.startActivity(intent);
        activity.startActivityForResult(intent, 5);
        // Delivers a result for the startActivityForResult above, which is what reaches
        // onActivityResult.
        shadowOf(activity).receiveResult(intent, MainActivity.RESULT_OK, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // setup() already produced onStart and onResume, and this chain adds the rest; containsAll
        // ignores the order and any repeats.
        controller.configurationChange(portrait).windowFocusChanged(true).newIntent(intent)
                .pause().stop().restart().pause().stop().destroy();

        assertTrue(Arrays.asList(TestSupport.logged("ChannelSdkContext").split("\n")).containsAll(Arrays.asList("onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onActivityResult", "onNewIntent", "startActivityForResult", "startActivityForResult+options",
                "startActivity", "startActivity+options", "onRequestPermissionsResult", "onConfigurationChanged",
                "onWindowFocusChanged", "dispatchTouchEvent")));
    }

    @Test
    public void statusChannelsAreLoggedAndVersionIsAnswered() {
        startGame();
        // Each status channel logs the script's message under a tag equal to the channel name;
        // assertEquals on the joined log allows exactly one line per tag.
        for (String channel : Arrays.asList("sendToNative", "@onState", "@onError", "@onJSError")) {
            script(channel, "from " + channel);
            assertEquals("from " + channel, TestSupport.logged(channel));
        }
        script("ReqGetVersion", "1.0.3");
        assertEquals("", answers.get("ResVersionFinish"));
    }

    /** Payment hands the SDK the order under its own keys with the notify URL; the billing stand-in answers unpaid. */
    @Test
    public void payHandsTheOrderToTheSdk() {
        startGame();
        script("Req_apiPay", PAY);

        // The SDK logs the order as a map's text, so each key=value pair is searched for rather
        // than the text being matched whole.
        String pay = TestSupport.logged("SdkFunction");
        for (String entry : Arrays.asList("role_id=r9", "server_id=12", "order=O-77", "amount=600", "product_id=p6", "role_name=Tang",
                "server_name=S12", "product_name=60 gems", "level=30", "extend=x1", "notify_url=http://htapi.h5game.example/payNotify.php?platform=3_7")) {
            assertTrue(entry, pay.contains(entry));
        }
        // SdkFunction.pay answers code 4, which the app only logs.
        assertTrue(TestSupport.logged("").contains("sgccb 支付失败"));
    }

    @Test
    public void payWithAMissingFieldStartsNoPayment() {
        startGame();
        // Renaming qudao to channel leaves the order without a field the app needs, so no pay line
        // may appear in the SDK log.
        script("Req_apiPay", PAY.replace("\"qudao\":7", "\"channel\":7"));
        assertFalse(TestSupport.logged("SdkFunction").contains("pay"));
    }

    /** Role reports of types 2, 3 and 4 are handed on with their gender and career rules; other types are dropped. */
    @Test
    public void roleReportsByType() {
        startGame();
        // Sex 1 with type 2, sex 0 with type 3, sex 2 with type 4, and sex 1 with type 5, which no
        // rule covers.
        script("Req_dataReport", String.format(ROLE, 1, 2));
        script("Req_dataReport", String.format(ROLE, 0, 3));
        script("Req_dataReport", String.format(ROLE, 2, 4));
        script("Req_dataReport", String.format(ROLE, 1, 5));

        String[] reports = TestSupport.logged("SdkFunction").split("\n");
        // Only three reports reach the SDK. Sex 1 becomes male while 0 and 2 become female, and
        // the career is empty in the create report but passed in the start report.
        assertEquals(3, reports.length);
        assertTrue(reports[0].contains("type=create") && reports[0].contains("gender=male") && reports[0].contains("profession=,"));
        assertTrue(reports[1].contains("type=start") && reports[1].contains("gender=female") && reports[1].contains("profession=mage"));
        assertTrue(reports[2].contains("type=upgrade") && reports[2].contains("gender=female") && reports[2].contains("power=900"));
    }

    /** Customer service, forum reward and channel community. */
    @Test
    public void chatForumAndCommunityPagesOpen() {
        startGame();
        script("ReqOpenKeFu", "{\"role_level\":30,\"vip_level\":2,\"server_name\":\"S12\",\"uid\":\"u5\",\"role_name\":\"Tang\"}");
        script("REQ_HAO_PING_YOU_LI", "{\"role_id\":\"r9\",\"role_name\":\"Tang\",\"server_name\":\"S12\"}");
        script("REQ_HUA_WEI_SHE_QU", "");

        // The customer-service info is JSON built from the fixed game name and the script's
        // role_level, vip_level and server_name; uid and role_name go as separate arguments.
        assertEquals("startChatWeb info={\"game_name\":\"斗罗封神传\",\"level\":30,\"vip\":2,\"server_name\":\"S12\"} uid=u5 roleName=Tang",
                TestSupport.logged("SdkFunction"));
        // The forum reward uses the fixed app name with the role and server, while the community
        // request carries no data and only opens a page over MainActivity.
        assertEquals("openForum appName=dlfsz roleId=r9 roleName=Tang serverName=S12", TestSupport.logged("GameFunction"));
        assertEquals("openForumPage over MainActivity", TestSupport.logged("SDKFunctionUtil"));
    }

    /** The SDK's endpoints and the game page follow the configured channel. */
    @Test
    public void channelPicksEndpointsAndGamePage() {
        // The endpoints are checked under the starting channel only. APPConfig's game URL is read
        // again after each TestSupport.channel switch, and the last, unlisted name gets the
        // starting page back.
        assertEquals("https://user.publisher.example/huawei/v2/user/login", UrlHome.LOGIN_URL);
        assertEquals("https://pay.publisher.example/huawei/v2/game/create_order", UrlHome.CTEATE_ORDER_URL);
        assertEquals("https://cdn.h5game.example/h5_dxcb/index20.html", APPConfig.ins.getAPP_gameUrl());
        TestSupport.channel("oppo", false);
        assertEquals("https://cdn.h5game.example/h5_dxcb/index22.html", APPConfig.ins.getAPP_gameUrl());
        TestSupport.channel("nokia", false);
        assertEquals("https://cdn.h5game.example/h5_dxcb/index20.html", APPConfig.ins.getAPP_gameUrl());
    }
}
