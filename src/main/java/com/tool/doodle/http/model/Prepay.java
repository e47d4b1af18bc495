package com.tool.doodle.http.model;

/**
 * The backend's answer to an order: the WeChat Pay prepay fields that the app hands to the WeChat app.
 */
public class Prepay {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
