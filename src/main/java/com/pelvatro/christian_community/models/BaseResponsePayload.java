package com.pelvatro.christian_community.models;

public class BaseResponsePayload<T, A> {

    private boolean status;
    private String msg;
    private String message;
    private T data;
    private A additional_data;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public A getAdditional_data() {
        return additional_data;
    }
}
