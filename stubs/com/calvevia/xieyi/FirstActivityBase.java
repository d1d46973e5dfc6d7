/*
 * Replacement for the channel SDK's agreement screen: until the protection agreement is accepted
 * (ProtectionAgreement "1" in the preferences "conf"), it asks first; agreeing records it and goes
 * on, declining closes the screen.
 */
package com.calvevia.xieyi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.calvevia.sdk.R;

public abstract class FirstActivityBase extends Activity {
    private static final String AGREEMENT = "ProtectionAgreement";

    public abstract void jumpMain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences conf = getSharedPreferences("conf", MODE_PRIVATE);
        if ("1".equals(conf.getString(AGREEMENT, "0"))) {
            jumpMain();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.protection_title)
                .setMessage(R.string.protection_view_text)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    conf.edit().putString(AGREEMENT, "1").apply();
                    jumpMain();
                })
                .setNegativeButton("不同意", (dialog, which) -> finish())
                .show();
    }
}
