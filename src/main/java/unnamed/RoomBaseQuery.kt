package unnamed

import androidx.room.RoomDatabase

/**
 * Base query class for Room.
 */
abstract class RoomBaseQuery<T>(database: RoomDatabase) : androidx.room.EntityDeletionOrUpdateAdapter<T>(database)
