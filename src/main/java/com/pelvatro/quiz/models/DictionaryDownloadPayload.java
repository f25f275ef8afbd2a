/*
 * Bundles a paging offset with a user uid; both are set once in the constructor and no getters
 * read them back.
 */
package com.pelvatro.quiz.models;

public class DictionaryDownloadPayload {

    private int offset;
    private String user_uid;

    public DictionaryDownloadPayload(int offset, String user_uid) {
        this.offset = offset;
        this.user_uid = user_uid;
    }
}
