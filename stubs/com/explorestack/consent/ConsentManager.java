// Stand-in for the explorestack consent SDK (com.explorestack.consent.ConsentManager), which no
// package registry here serves. No network: the look-up answers at once, by default "outside any
// consent zone" (Zone.NONE). A test sets another answer with setConsent or setError; the consent
// set is also what a ConsentForm returns when it closes.
package com.explorestack.consent;

import android.content.Context;

import com.explorestack.consent.exception.ConsentManagerException;

public class ConsentManager {

    private static final Consent OUTSIDE_ANY_ZONE = new Consent(Consent.Zone.NONE, Consent.Status.PERSONALIZED);

    private static final ConsentManager instance = new ConsentManager();

    static Consent consent = OUTSIDE_ANY_ZONE;
    private static ConsentManagerException error;

    public static ConsentManager getInstance(Context context) {
        return instance;
    }

    /**
     * For tests: the consent that look-ups and closed forms answer; null restores the default.
     */
    public static void setConsent(Consent consent) {
        ConsentManager.consent = consent != null ? consent : OUTSIDE_ANY_ZONE;
    }

    /**
     * For tests: while not null, look-ups fail with this error.
     */
    public static void setError(ConsentManagerException error) {
        ConsentManager.error = error;
    }

    public void requestConsentInfoUpdate(String appKey, ConsentInfoUpdateListener listener) {
        if (error != null) {
            listener.onFailedToUpdateConsentInfo(error);
        } else {
            listener.onConsentInfoUpdated(consent);
        }
    }
}
