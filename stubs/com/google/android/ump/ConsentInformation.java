// Stand-in for the User Messaging Platform (not served here). With no consent server, an update
// finds consent REQUIRED until the user has answered a form, and OBTAINED after that; the answer is
// kept in the app's SharedPreferences, so a later start does not ask again.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {

    /** The key of the user's answer (true: consent given) in the stand-in's preferences. */
    static final String ANSWER = "consent";

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences preferences;
    private boolean updated;

    ConsentInformation(Context context) {
        preferences = preferences(context);
    }

    static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Ignores the activity and parameters and succeeds at once without ever calling onFailure,
        // whereas the SDK asks its server, calls back later and can fail.
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** A form can be loaded once the status is known. */
    public boolean isConsentFormAvailable() {
        return updated;
    }

    public int getConsentStatus() {
        if (!updated) {
            return ConsentStatus.UNKNOWN;
        }
        return preferences.contains(ANSWER) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
