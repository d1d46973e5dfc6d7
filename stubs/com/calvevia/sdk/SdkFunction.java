/*
 * Stand-in for the channel SDK's sign-in, billing, report, chat and cancellation service. It logs
 * each call with its arguments and answers through ChannelSdkContext's listener. Sign-in is a
 * plain dialog that takes any account name; billing always answers unpaid.
 */
package com.calvevia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.config.Configurationer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkFunction {
    private static final String TAG = "SdkFunction";
    private static final Map<String, String> loginData = new HashMap<>();

    public static String getChannelName() {
        return Configurationer.getInstance().getSdkchannel();
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login");
        EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> signIn(account.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> ChannelSdkContext.answer(2, "cancelled", null))
                .show();
    }

    private static void signIn(String uid) {
        if (uid.isEmpty()) {
            ChannelSdkContext.answer(1, "no account name", null);
            return;
        }
        loginData.put("uid", uid);
        loginData.put("token", UUID.randomUUID().toString().replace("-", ""));
        ChannelSdkContext.answer(0, "", new HashMap<>(loginData));
    }

    public static Map<String, String> getLoginData() {
        return new HashMap<>(loginData);
    }

    public static void logout() {
        Log.i(TAG, "logout");
        loginData.clear();
        ChannelSdkContext.answer(7, "", null);
    }

    public static void pay(HashMap<String, Object> order) {
        Log.i(TAG, "pay " + order);
        ChannelSdkContext.answer(4, String.valueOf(order.get("order")), order);
    }

    public static void uploadRole(Map<String, Object> role) {
        Log.i(TAG, "uploadRole " + role);
    }

    public static void startChatWeb(Activity activity, String info, String uid, String roleName) {
        Log.i(TAG, "startChatWeb info=" + info + " uid=" + uid + " roleName=" + roleName);
    }

    public static void openCancellation(Activity activity, JSONObject account) {
        Log.i(TAG, "openCancellation " + account);
        String uid = loginData.get("uid");
        loginData.clear();
        ChannelSdkContext.answer(999, uid, null);
    }

    public static boolean isChannelExit() {
        return Configurationer.getInstance().isChannelExit();
    }

    public static void exit(ExitListener listener) {
        Log.i(TAG, "exit");
        new AlertDialog.Builder(ChannelSdk.getInstance().getMainActivity())
                .setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}
