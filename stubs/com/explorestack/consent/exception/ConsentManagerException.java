// Stand-in for the explorestack consent SDK
// (com.explorestack.consent.exception.ConsentManagerException), which no package registry here
// serves. A failed consent look-up or form, with its reason.
package com.explorestack.consent.exception;

public class ConsentManagerException extends Exception {

    private final String reason;

    public ConsentManagerException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
