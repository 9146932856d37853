// Stand-in for the explorestack consent SDK (com.explorestack.consent.ConsentInfoUpdateListener),
// which no package registry here serves. Receives the answer of a consent look-up.
package com.explorestack.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(Consent consent);

    void onFailedToUpdateConsentInfo(ConsentManagerException e);
}
