package unnamed

/**
 * Abstract base for DAOs of entity type T, passing the database to bn2.
 */
public abstract class RoomBaseDao<T>(database: androidx.room.a) : bn2(database)
