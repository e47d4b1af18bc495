package unnamed

/**
 * Abstract base for DAOs of entity type T, passing the database to EntityInsertionAdapter.
 */
public abstract class RoomBaseDao<T>(database: androidx.room.RoomDatabase) : androidx.room.EntityInsertionAdapter<T>(database)
