/*
 * Scope that pairs a density with constraints packed into one Long. The two size getters turn
 * bounds from the constraints into density-scaled floats. Alignment calls go to the shared zj.a
 * instance, and equality compares the density and the constraints.
 */
package unnamed

class BoxWithConstraintsScopeImpl(
    @JvmField val density: f50,
    @JvmField val constraints: Long,
) : ck, yj {
    @JvmField
    val boxScope: zj = zj.a

    override fun a(): Float {
        val constraints = this.constraints
        // When my.d rejects the constraints, the result is Float.POSITIVE_INFINITY and not a
        // converted number; b() follows the same rule with my.c and my.g.
        return if (my.d(constraints)) density.L(my.h(constraints)) else Float.POSITIVE_INFINITY
    }

    override fun b(): Float {
        val constraints = this.constraints
        return if (my.c(constraints)) density.L(my.g(constraints)) else Float.POSITIVE_INFINITY
    }

    override fun c(): Long = constraints

    override fun d(alignment: rg): cm1 = boxScope.d(alignment)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true else if (other !is BoxWithConstraintsScopeImpl) return false
        if (density != other.density) return false else if (!my.b(constraints, other.constraints)) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the 64-bit constraints into an Int by XOR-ing the high half into the low half,
        // then adds the density hash multiplied by 31.
        val result = density.hashCode() * 31
        val constraints = this.constraints
        return (constraints xor (constraints ushr 32)).toInt() + result
    }

    override fun toString(): String {
        return "BoxWithConstraintsScopeImpl(density=" + density + ", constraints=" + my.k(constraints) + ')'
    }
}
