/*
 * Plain holder for a configuration response: four public fields, which toString lists in
 * declaration order, quoting the three String values.
 */
package com.tool.doodle.http.model;

public class ConfigResp {

    public String wx_appid;

    public boolean test;

    public String Config;
    public String ExtInfo;

    @Override
    public String toString() {
        return "ConfigResp{" +
                "wx_appid='" + wx_appid + '\'' +
                ", test=" + test +
                ", Config='" + Config + '\'' +
                ", ExtInfo='" + ExtInfo + '\'' +
                '}';
    }
}
