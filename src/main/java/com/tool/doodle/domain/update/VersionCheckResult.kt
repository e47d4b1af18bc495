package com.tool.doodle.domain.update

import com.tool.doodle.presentation.screen.about.VersionInfo

/**
 * The outcome of a version check: a newer version, none, or an error with its message.
 */
sealed class VersionCheckResult {
    data class Success(val info: VersionInfo) : VersionCheckResult()

    object NoUpdate : VersionCheckResult()

    data class Error(val message: String) : VersionCheckResult()
}
