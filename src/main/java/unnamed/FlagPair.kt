package unnamed

/** 两个可变布尔标志。 */
class FlagPair(
    var firstFlag: Boolean,
    var secondFlag: Boolean,
)
