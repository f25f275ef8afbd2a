/*
 * Generic read-only envelope with a status flag, a total count and a payload of type T.
 */
package com.pelvatro.quiz.models.responses;

public class DictionaryResponse<T> {
    private int total;
    private boolean status;
    private T data;

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isStatus() {
        return status;
    }
}
