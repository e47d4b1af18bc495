/*
 * Four levels, with ordinals 0 (IMMEDIATE) through 3 (LOW) in declared order.
 */
package unnamed;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;
}
