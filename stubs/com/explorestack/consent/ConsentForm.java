// Stand-in for the explorestack consent SDK (com.explorestack.consent.ConsentForm), which no
// package registry here serves. Nothing is shown: load() reports the form loaded, and
// showAsActivity() reports it opened and then closed with the consent set on ConsentManager.
package com.explorestack.consent;

import android.content.Context;

public class ConsentForm {

    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loaded = true;
        listener.onConsentFormLoaded();
    }

    public void showAsActivity() {
        listener.onConsentFormOpened();
        listener.onConsentFormClosed(ConsentManager.consent);
    }

    public static class Builder {

        private ConsentFormListener listener;

        public Builder(Context context) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
