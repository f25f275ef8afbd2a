/*
 * Four read-only availability flags, one per Bible version; each stays false unless filled
 * reflectively, since there is no setter or field-taking constructor.
 */
package com.pelvatro.quiz.models.responses;

public class CheckAudioAvailabilityResponse {
    private boolean KJV;
    private boolean NIV;
    private boolean TWI_ASANTE;
    private boolean TWI_AKUAPEM;

    public CheckAudioAvailabilityResponse() {}

    public boolean isKJV() {
        return KJV;
    }

    public boolean isNIV() {
        return NIV;
    }

    public boolean isTWI_AKUAPEM() {
        return TWI_AKUAPEM;
    }

    public boolean isTWI_ASANTE() {
        return TWI_ASANTE;
    }
}
