/*
 * Room data access for `cube_stage` rows, which are keyed by a string id. They are created and
 * updated whole, or only their `state` and `updated_at` change by id, and all of them are read
 * back at once.
 */
package com.tool.doodle.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.tool.doodle.data.database.entity.CubeStageEntity

@Dao
interface CubeStageDao {
    /**
     * The default conflict strategy aborts, so a duplicate id or `relative_path` makes this call
     * throw.
     */
    @Insert
    suspend fun insert(entity: CubeStageEntity)

    @Update
    suspend fun update(entity: CubeStageEntity)

    @Query("DELETE FROM cube_stage WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("SELECT * FROM cube_stage")
    suspend fun getAll(): List<CubeStageEntity>

    /**
     * Only the state and timestamp change here, leaving the paths as stored.
     */
    @Query("UPDATE cube_stage SET state = :state, updated_at = :updatedAt WHERE id = :id")
    suspend fun updateState(id: String, state: String, updatedAt: Long)
}
