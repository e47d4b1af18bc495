/*
 * Holds a login response and turns the stored avatar path into a full URL.
 */
package com.tool.doodle.http.model;

import android.text.TextUtils;

public class LoginResp {

    public String token;
    public String name;
    public String nick;
    public String headimg;
    public int sex;

    /**
     * Empty gives "". A value starting with "http", which also covers https, is returned
     * unchanged. Anything else gets the fixed API host prefixed, so "/a.png" becomes the host
     * followed by "/a.png".
     */
    public String getHeadImageUrl() {
        if (TextUtils.isEmpty(headimg)) {
            return "";
        }
        if (headimg.startsWith("http")) {
            return headimg;
        }
        return "https://api.example:8000" + headimg;
    }

    @Override
    public String toString() {
        return "LoginResp{" +
                "token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", nick='" + nick + '\'' +
                ", headimg='" + headimg + '\'' +
                ", sex=" + sex +
                '}';
    }
}
