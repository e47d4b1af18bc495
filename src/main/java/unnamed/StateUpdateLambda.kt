/*
 * Copies pen settings with 1 and the pen type of a SwitchPenType action; any other PenAction
 * throws ClassCastException.
 */
package unnamed

internal class StateUpdateLambda(
    val action: EditorAction.PenAction
) : Function1<PenSettings, PenSettings> {
    override fun invoke(obj: PenSettings): PenSettings = obj.copy(
        1,
        (action as EditorAction.PenAction.SwitchPenType).penType
    )
}
