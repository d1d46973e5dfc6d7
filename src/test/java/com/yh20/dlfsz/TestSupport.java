/*
 * Every helper here works through Robolectric's shadows of the current test's application, log and
 * main looper rather than through the app's classes. The one exception is channel, which also
 * starts ChannelSdk again so that the changed settings are read.
 */
package com.yh20.dlfsz;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calvevia.sdk.ChannelSdk;

import java.security.Permission;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the device, the channel settings, dialogs, logs and refused exits. */
final class TestSupport {
    private TestSupport() {
    }

    static void deviceWithGlEs2() {
        ConfigurationInfo gles = new ConfigurationInfo();
        // ConfigurationInfo keeps the major version in the upper 16 bits and the minor in the
        // lower 16, so 0x20000 is GL ES 2.0.
        gles.reqGlEsVersion = 0x20000;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
    }

    /** Rewrites the manifest's channel settings and starts the SDK again, as a build for that channel would. */
    static void channel(String name, boolean ownExit) {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager serves this package info, so the changed meta-data is what
        // Configurationer.load reads on its next getApplicationInfo call.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("sdk_channel", name);
        metaData.putBoolean("sdk_channel_exit", ownExit);
        ChannelSdk.getInstance().init(app);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs everything the click posted, such as the dialog's dismissal and any answer
        // sent to the listener, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String logged(String tag) {
        // Messages under that tag in logging order, one per line; an empty string when nothing was
        // logged under it.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /** Runs what should end the process, with System.exit refused, and asserts that it tried. */
    static void assertExits(Runnable quit) {
        System.setSecurityManager(new SecurityManager() {
            // Granting every permission lets the finally block remove this manager again, so exits
            // are the only thing refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            // System.exit asks checkExit first, so this exception stops the exit and reaches the
            // runnable's caller.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            // Fails the test when the runnable returns without trying to exit.
            assertThrows(SecurityException.class, quit::run);
        } finally {
            System.setSecurityManager(null);
        }
    }
}
