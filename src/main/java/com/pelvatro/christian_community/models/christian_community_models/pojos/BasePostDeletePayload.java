/*
 * Wraps a post deletion as an action string, a post type number and the DeletePostPayload ids, all
 * set only through the constructor and exposed by no getter.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

public class BasePostDeletePayload {
    private String action;
    private int post_type;
    private DeletePostPayload data;

    public BasePostDeletePayload(String action, int post_type, DeletePostPayload data) {
        this.action = action;
        this.post_type = post_type;
        this.data = data;
    }
}
