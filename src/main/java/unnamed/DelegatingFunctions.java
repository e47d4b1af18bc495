/*
 * One object adapts a stored target to three functional interfaces, each method casting the target
 * to a different type. Only the method matching the target's actual type can run; the others throw
 * ClassCastException from the cast.
 */
package unnamed;

public final class DelegatingFunctions implements Curve, ConsumerFn, FunctionFn {
    public final Object target;

    public DelegatingFunctions(Object target) {
        this.target = target;
    }

    @Override
    public final double evaluate(double x) {
        final ClampedCurve curve = (ClampedCurve) this.target;
        ParameterChecks.checkNotNull(curve, "this$0");
        // Clamps the transfer curve's output to the curve's own min and max bounds.
        return Numbers.clamp(curve.transfer.evaluate(x), curve.min, curve.max);
    }

    @Override
    public final void accept(Object obj) {
        final UnaryAction action = (UnaryAction) this.target;
        ParameterChecks
                .checkNotNull(action, "$tmp0");
        action.invoke(obj);
    }

    @Override
    public final Object apply(Object object) {
        final BoardList boardList = (BoardList) this.target;
        // The argument must still be a Boolean for the cast, but the result is always the stored
        // board list.
        final Boolean b = (Boolean) object;
        return boardList;
    }

}
