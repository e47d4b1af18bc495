/*
 * Immutable record pairing a relative path with temporary and optional backup paths, a state and
 * timestamp.
 */
package com.tool.doodle.data.database.entity

data class CubeStageEntity(
    val id: String,
    val relativePath: String,
    val tempPath: String,
    val backupPath: String?,
    val state: String,
    val updatedAt: Long
)
