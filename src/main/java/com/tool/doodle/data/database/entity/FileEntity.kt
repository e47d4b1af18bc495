/*
 * Immutable record of a saved drawing: its content, page position, size, versions, timestamps,
 * soft-delete flags and cloud sync fields.
 */
package com.tool.doodle.data.database.entity

/**
 * Defaults describe a new, undeleted, unsynced file: id 0, empty dataPath and contentHash, and
 * null deletedAt, cloudId and lastSyncAt.
 */
data class FileEntity(
    val id: Long = 0,
    val fileName: String,
    val drawingData: String,
    val dataPath: String = "",
    val backgroundColor: Int,
    val pageCount: Int,
    val currentPageIndex: Int,
    val fileSize: Long,
    val version: Int,
    val appVersion: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val isDeleted: Boolean = false,
    val deletedAt: Long? = null,
    val isSynced: Boolean = false,
    val cloudId: String? = null,
    val lastSyncAt: Long? = null,
    val contentHash: String = ""
)
