// Stand-in for the explorestack consent SDK (com.explorestack.consent.Consent), which no package
// registry here serves. A consent answer: the zone the user is in and the ads status chosen.
package com.explorestack.consent;

public class Consent {

    public enum Zone { NONE, GDPR }

    public enum Status { PERSONALIZED, NON_PERSONALIZED }

    private final Zone zone;
    private final Status status;

    public Consent(Zone zone, Status status) {
        this.zone = zone;
        this.status = status;
    }

    public Zone getZone() {
        return zone;
    }

    public Status getStatus() {
        return status;
    }
}
