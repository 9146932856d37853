// Stand-in for the explorestack consent SDK (com.explorestack.consent.ConsentFormListener), which
// no package registry here serves. Receives the steps of a consent form.
package com.explorestack.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public interface ConsentFormListener {

    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormError(ConsentManagerException e);

    void onConsentFormClosed(Consent consent);
}
