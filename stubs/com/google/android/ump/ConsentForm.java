// Stand-in for the User Messaging Platform (not served here): a plain dialog that asks for consent
// to ads. Either answer is kept, which makes the status OBTAINED.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent to ads")
                .setMessage("May this app show ads chosen for you?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answer(activity, true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(activity, false, listener))
                .show();
    }

    private static void answer(Activity activity, boolean consent, OnConsentFormDismissedListener listener) {
        ConsentInformation.preferences(activity).edit().putBoolean(ConsentInformation.ANSWER, consent).apply();
        listener.onConsentFormDismissed(null);
    }
}
