/*
 * Holds a membership response: a sign string, a list of Authority entries and two long time
 * values.
 */
package com.tool.doodle.http.model;

import java.util.List;

public class MemberAuthorityResp {

    public String sign;
    public List<Authority> members;
    public long serverTime;
    public long localElapsedTime;

    public static class Authority{
        public String type;
        public long seconds;
        public long end;
    }

    /**
     * Authority has no toString, so members prints each entry in the default Object form.
     */
    @Override
    public String toString() {
        return "MemberAuthorityResp{" +
                "sign='" + sign + '\'' +
                ", members=" + members +
                ", serverTime=" + serverTime +
                ", localElapsedTime=" + localElapsedTime +
                '}';
    }
}
