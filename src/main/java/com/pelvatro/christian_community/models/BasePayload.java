/*
 * Generic request body pairing an action name and action type with a data value; the fields are
 * set only through the constructors.
 */
package com.pelvatro.christian_community.models;

public class BasePayload<T> {


    public BasePayload(String action, int action_type, T data) {
        this.action = action;
        this.action_type = action_type;
        this.data = data;
    }

    private String action;
    private int action_type;
    private T data;

    /**
     * action_type keeps its default of 0 here.
     */
    public BasePayload(String action, T data) {
        this.action = action;
        this.data = data;
    }
}
