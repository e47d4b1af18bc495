/*
 * Stores the arguments of one Draggable call and replays them when invoked with a composer and an
 * int. Every argument is passed on unchanged except the first change-flag word, which gets its
 * lowest bit set and then goes through xe2.y0.
 */
package unnamed

internal class DraggableComposable(
    public final val dragState: DragState,
    public final val dragScope: f01,
    public final val tag: String,
    public final val enabled: Boolean,
    public final val timeoutMillis: Long,
    public final val onDragStarted: Function0<Unit>,
    public final val flingBehavior: cm1,
    public final val changedFlags: Int,
    public final val changedFlagsExtra: Int,
) : Function2<mw?, Int, Unit> {
    // Re-runs Draggable with the stored arguments, setting the lowest bit of the change flags.
    public override operator fun invoke(p1: mw?, p2: Int) {
        val i = 1
        // The int argument p2 is ignored, and changedFlagsExtra is passed on as it is.
        Draggable(
            dragState = this.dragState,
            dragScope = this.dragScope,
            tag = this.tag,
            enabled = this.enabled,
            timeoutMillis = this.timeoutMillis,
            onDragStarted = this.onDragStarted,
            flingBehavior = this.flingBehavior,
            composer = p1,
            changed = xe2.y0(this.changedFlags or i),
            changed1 = this.changedFlagsExtra,
        )
        return
    }
}
