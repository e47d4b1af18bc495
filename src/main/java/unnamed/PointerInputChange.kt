/*
 * Holds one pointer event's current and previous time, position and pressed state, plus a
 * consumption state and optional historical samples. The primary constructor seeds the consumption
 * state from isInitiallyConsumed. The secondary one always starts unconsumed and attaches a
 * history list. consume sets both booleans, and isConsumed reports true if either is set.
 */
package unnamed

/**
 * Представляет изменение указателя, включая его текущее и прошлое состояние.
 */
class PointerInputChange(
    val id: Long,
    val uptimeMillis: Long,
    val position: Long,
    val pressed: Boolean,
    pressure: Float,
    val previousUptimeMillis: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,
    isInitiallyConsumed: Boolean,
    val type: Int,
    val scrollDelta: Long
) {
    private var historical: List<ax0>? = null
    /**
     * Both booleans start equal to isInitiallyConsumed, so isConsumed is true from construction
     * when that argument is true.
     */
    private var consumed: yy = yy(isInitiallyConsumed, isInitiallyConsumed)
    private val pressureValue: Float? = pressure

    constructor(
        id: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        type: Int,
        historical: List<ax0>,
        scrollDelta: Long
    ) : this(
        id,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        false,
        type,
        scrollDelta
    ) {
        // This runs after delegation to the primary constructor, so historical stays null only for
        // changes built through the primary constructor.
        this.historical = historical
    }

    /**
     * Потребляет это изменение, не позволяя никому другому потреблять событие.
     */
    fun consume() {
        val consumed = this.consumed
        consumed.b = true
        consumed.a = true
    }

    /**
     * Указывает, было ли это изменение потреблено.
     */
    val isConsumed: Boolean
        get() {
            val consumed = this.consumed
            return consumed.b || consumed.a
        }

    /**
     * Type codes outside 1 to 4 print as "Unknown", and a null history prints as an empty list.
     */
    override fun toString(): String = "PointerInputChange(id=${x22.b(id)}, uptimeMillis=$uptimeMillis, " +
            "position=${bs1.j(position)}, pressed=$pressed, " +
            "pressure=${pressureValue ?: 0.0f}, " +
            "previousUptimeMillis=$previousUptimeMillis, " +
            "previousPosition=${bs1.j(previousPosition)}, " +
            "previousPressed=$previousPressed, isConsumed=$isConsumed, type=${
                when (type) {
                    1 -> "Touch"
                    2 -> "Mouse"
                    3 -> "Stylus"
                    4 -> "Eraser"
                    else -> "Unknown"
                }
            }, " +
            "historical=${historical ?: emptyList()}," +
            "scrollDelta=${bs1.j(scrollDelta)})"
}
