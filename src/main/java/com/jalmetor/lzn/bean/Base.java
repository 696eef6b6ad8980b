/*
 * Generic response wrapper holding a status code, a message and a typed data payload, reported to
 * the network layer through the IModel methods.
 */
package com.jalmetor.lzn.bean;

import cn.droidlover.xdroidmvp.net.IModel;

public class Base<T> implements IModel {

    protected boolean error;
    public String message;
    public int code;
    public T data;

    public Base() {

    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isBizError() {
        return error;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isNull() {
        return false;
    }

}
