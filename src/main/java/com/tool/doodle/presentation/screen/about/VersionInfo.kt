package com.tool.doodle.presentation.screen.about

import com.tool.doodle.http.model.VersionResp

/**
 * A newer version offered by the server, next to the installed version code.
 */
data class VersionInfo(val resp: VersionResp, val currentVersion: Int) {
    fun downloadUrl(): String = resp.getDownloadUrl()
}
