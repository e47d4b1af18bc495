/*
 * Four log severities, declared from DEBUG up to ERROR.
 */
package unnamed

enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
