package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class PresetContent(
    @JvmField val modifier: Modifier,
    @JvmField val modifierBlock: (Composer, Int) -> Unit,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    // Re-runs the composable with the captured arguments when its scope restarts.
    override fun invoke(composer: Composer, force: Int) {
        // Setting the low bit forces the restarted call to recompose rather than skip on unchanged
        // arguments.
        presetContent(modifier, modifierBlock, composer, updateChangedFlags(changed or 1), defaults)
    }
}
