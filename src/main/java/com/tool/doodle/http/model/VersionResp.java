/*
 * Describes an available app version and builds its download URL; being Serializable, it can be
 * placed in an Intent extra or Bundle.
 */
package com.tool.doodle.http.model;

import android.text.TextUtils;

import java.io.Serializable;

public class VersionResp implements Serializable {

    public int version;
    public int min_version;
    public String file;
    public boolean enabled;
    public String update;
    public String describe;

    public boolean forceUpdate;

    public String getDownloadUrl() {
        if (TextUtils.isEmpty(file)) {
            return "";
        }
        if (file.startsWith("http")) {
            return file;
        }
        // The base comes from the doodle.api.base system property, or a fixed default if it is
        // unset. replaceAll strips one trailing slash, so base "h/" and file "/v.apk" join as
        // "h/v.apk".
        return System.getProperty("doodle.api.base", "https://api.example:8000/").replaceAll("/$", "") + file;
    }

    @Override
    public String toString() {
        // describe and forceUpdate are not printed.
        return "VersionResp{" +
                "version='" + version + '\'' +
                ", min_version='" + min_version + '\'' +
                ", file='" + file + '\'' +
                ", enabled=" + enabled +
                ", update='" + update + '\'' +
                '}';
    }
}
