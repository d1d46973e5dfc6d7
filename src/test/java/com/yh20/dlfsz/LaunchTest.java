/*
 * These tests follow the launch chain. XieYiActivity asks for the agreement and records the answer
 * in the conf preferences. SplashActivity then waits and starts MainActivity, and the game script
 * can reset the record so the next launch asks again. Robolectric gives each test a fresh
 * application, so agreement() starts as null in every test.
 */
package com.yh20.dlfsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // MainActivity needs GL ES 2.0 before it loads the game, which the first-launch and quit
        // tests both reach.
        TestSupport.deviceWithGlEs2();
    }

    private static String agreement() {
        // null means the agreement was never answered; accepting writes "1" and the script's reset
        // writes "0".
        return RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE).getString("ProtectionAgreement", null);
    }

    /** Agreement on first launch, then splash, then the game; the next launch skips the agreement. */
    @Test
    public void firstLaunchAsksAgreementThenSplashThenGame() {
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        AlertDialog dialog = TestSupport.latestDialog();
        assertEquals("用户协议与隐私保护", shadowOf(dialog).getTitle().toString());
        TestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals("1", agreement());
        assertTrue(xieYi.isFinishing());
        Intent splash = shadowOf(xieYi).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Advances the main looper's clock by two seconds, so the splash's delayed start of
        // MainActivity must fall within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent game = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        assertNotNull(main.nativeAndroid.getRootFrameLayout().getParent());

        XieYiActivity second = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        // The latest dialog is still the first launch's, so the second launch asked nothing.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        XieYiActivity xieYi = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        TestSupport.click(TestSupport.latestDialog(), AlertDialog.BUTTON_NEGATIVE);

        assertTrue(xieYi.isFinishing());
        // Declining writes nothing and starts no activity.
        assertNull(shadowOf(xieYi).getNextStartedActivity());
        assertNull(agreement());
    }

    /** The game script resets the agreement, the app quits, and the next launch asks again. */
    @Test
    public void quitAgreementResetsItAndQuits() {
        Robolectric.buildActivity(XieYiActivity.class).setup();
        TestSupport.click(TestSupport.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.nativeAndroid.callFromScript("REQ_QUIT_AGREEMENT", "");
        assertEquals("0", agreement());
        // The quit runs on the main looper within 300 ms of the reset, and assertExits turns its
        // System.exit into an exception.
        TestSupport.assertExits(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)));
        assertTrue(main.isFinishing());

        AlertDialog before = TestSupport.latestDialog();
        XieYiActivity next = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        // A new dialog and an activity left running show that "0" counts as not agreed.
        assertNotSame(before, TestSupport.latestDialog());
        assertFalse(next.isFinishing());
    }
}
