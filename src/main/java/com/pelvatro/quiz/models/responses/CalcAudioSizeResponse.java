/*
 * Read-only result with a total size as text, a verse count and a status flag, all at their
 * defaults unless filled reflectively.
 */
package com.pelvatro.quiz.models.responses;

public class CalcAudioSizeResponse {
    private String total_size;
    private int total_verses;
    private boolean status;

    public String getTotal_size() {
        return total_size;
    }

    public int getTotal_verses() {
        return total_verses;
    }

    public boolean isStatus() {
        return status;
    }
}
