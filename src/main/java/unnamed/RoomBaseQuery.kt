package unnamed

import androidx.room.RoomDatabase

/**
 * Base query class for Room.
 */
abstract class RoomBaseQuery<T>(database: RoomDatabase) : BaseQuery<T>(database)
