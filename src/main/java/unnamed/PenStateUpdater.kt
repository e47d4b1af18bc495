package unnamed

import unnamed.EditorAction.PenAction

// Applies the action's alpha to the current pen's config and stores it in the custom colors map.
class PenStateUpdater(private val action : PenAction.SetPenAlpha) : (PenSettings) -> PenSettings {
    override fun invoke(penState: PenSettings): PenSettings {
        val penConfig= penState.penConfig.copy(alpha = action.alpha)
        // Only the current pen type's entry is replaced. The existing map is copied rather than
        // mutated, and an empty map becomes a single-entry one.
        return penState.copy(customColors=if(penState.customColors.isEmpty())java.util.Collections.singletonMap(penState.penType,penConfig)else penState.customColors.toMutableMap().apply { put(penState.penType,penConfig) })
    }
}
