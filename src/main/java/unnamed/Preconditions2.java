package unnamed;

import java.util.UUID;

/**
 * Shared small helpers.
 */
public final class Preconditions2 {
    /** A random id without dashes, as used in legacy file names. */
    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
