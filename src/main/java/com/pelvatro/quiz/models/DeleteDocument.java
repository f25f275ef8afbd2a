/*
 * Groups a type, a _uid and a userUID. The constructor takes type first and userUID last, the
 * reverse of the field declaration order.
 */
package com.pelvatro.quiz.models;

public class DeleteDocument {
    private String userUID;
    private String _uid;
    private String type;

    public DeleteDocument(String type, String uid, String userUID) {
        this.type = type;
        this._uid = uid;
        this.userUID = userUID;
    }
}
