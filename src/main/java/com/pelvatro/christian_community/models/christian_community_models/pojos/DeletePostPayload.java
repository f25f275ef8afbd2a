/*
 * Holds the three ids for a post deletion, filled one by one through setters; it has no getters,
 * and any id never set stays null.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class DeletePostPayload {
    private String user_uid;
    private String owner_uid;
    private String post_uid;

    public void setOwner_uid(String owner_uid) {
        this.owner_uid = owner_uid;
    }

    public void setPost_uid(String post_uid) {
        this.post_uid = post_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }
}
