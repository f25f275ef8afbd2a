/*
 * Bundles a table name, a from and to range, and a list of integers to skip. There are no getters,
 * so only reflection reads the fields.
 */
package com.pelvatro.quiz.models;

import java.util.List;

public class CalcAudioSizePayload {

    private String tablename;
    private int from;
    private int to;
    private List<Integer> skips;

    public CalcAudioSizePayload(String tablename, int from, int to, List<Integer> skips){
        this.tablename = tablename;
        this.from = from;
        this.to = to;
        this.skips = skips;
    }
}
