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

    /** A goods amount in fen as yuan, without trailing zeros: "1800" gives "18", "1850" gives "18.5". */
    public static String formatAmount(String amount) {
        return new java.math.BigDecimal(amount).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
