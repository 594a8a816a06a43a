/*
 * Wraps one server reply around a typed result, with a numeric code, a success flag and a message
 * that may arrive under either of two keys.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class ResponseDataBean<T> {

    private int code;
    private String message;
    private String msg;
    private boolean success;

    private T result;

    public void clearData() {
        result = null;
    }

    /**
     * Looks only at the numeric code: 200 counts as success whatever the success flag says.
     */
    public boolean isSuccessCode() {
        return code == 200;
    }

    /**
     * The success flag the server sends beside the code.
     */
    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return result;
    }

    public String getMsg() {
        // Prefers message and uses msg only when message is empty and msg is not. If both are
        // empty, message itself is returned, which may be null.
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(msg)) {
            return msg;
        }
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
