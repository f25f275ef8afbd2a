/*
 * Bundles a user uid and a limit with either a name or an offset, chosen by which of the three
 * constructors is used; whichever field is left out stays null or 0.
 */
package com.pelvatro.quiz.models;

public class OpponentPayload {

    private String user_uid;
    private int limit;
    private String name;
    private int offset;

    public OpponentPayload(String user_uid, int limit) {
        this.user_uid = user_uid;
        this.limit = limit;
    }

    public OpponentPayload(String user_uid, int limit, String name) {
        this.user_uid = user_uid;
        this.limit = limit;
        this.name = name;
    }

    /**
     * An offset of 0 here gives the same object as the two-argument form, since offset defaults to
     * 0 there too.
     */
    public OpponentPayload(String user_uid, int limit, int offset) {
        this.user_uid = user_uid;
        this.limit = limit;
        this.offset = offset;
    }
}
