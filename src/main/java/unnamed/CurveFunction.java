/*
 * Evaluates a two-piece curve from CurveParams: a straight line of slope linearSlope below the
 * threshold, and a power of scale·x+offset above it. The kind field picks which direction of the
 * curve is computed.
 */
package unnamed;

public final class CurveFunction implements Curve {

    public final int kind;
    public final CurveParams function;

    public CurveFunction(CurveParams function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final double evaluate(double x) {
        int kind = this.kind;
        CurveParams function = this.function;
        // kind 0 is the inverse of the transfer curve, any other kind the curve itself
        switch (kind) {
            case 0:
                // The inverse splits at threshold·linearSlope, which is the forward line's value
                // at the threshold, so both directions switch at the same point. For example,
                // threshold 0.1 and slope 5 make the inverse switch at 0.5.
                return x >= function.threshold * function.linearSlope
                        ? (Math.pow(x, 1.0 / function.exponent) - function.offset) / function.scale
                        : x / function.linearSlope;
            default:
                return x >= function.threshold
                        ? Math.pow(function.scale * x + function.offset, function.exponent)
                        : x * function.linearSlope;
        }
    }
}
