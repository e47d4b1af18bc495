package com.tool.baselib.http.model;

/**
 * The backend's answer envelope: whether the call succeeded, its result, the server time (ms) and the error text.
 */
public class BaseResp<T> {
    public boolean isSuccess;
    public T result;
    public long time;
    public String error;
}
