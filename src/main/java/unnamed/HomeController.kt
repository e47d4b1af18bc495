package unnamed

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The home screen's engine and data objects, kept by the view model across activity recreation.
 */
class HomeController(
    private val context: Context,
    private val scope: CoroutineScope,
    val viewModel: DoodleHomeViewModel,
    val container: BusinessContainer,
    val penSettingsStore: PenSettingsStore
) : ActivityAttachable {
    val penRepository: PenSettingsStore get() = penSettingsStore
    val isFirstLaunch: Boolean
        get() = context.getSharedPreferences("doodle_theme_config", Context.MODE_PRIVATE)
            .getBoolean("is_first_launch", true)
    val contentSource = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
    val themeSource = MutableSharedFlow<ThemePreset>(extraBufferCapacity = 1)
    /** The engine already holds a board, e.g. after the view model was recreated. */
    val needsSync: Boolean get() = container.drawing.canvas.engine().currentBoard != null
    var binding: Activity? = null
    val effects = EffectDispatcherHolder()

    fun getContext(): Context = context

    override fun attach(activity: Activity) {
        binding = activity
        container.permissionItems.forEach { it.attach(activity) }
    }

    override fun detach() {
        container.permissionItems.forEach { it.detach() }
        binding = null
    }

    /** Saves the drawing at once when the activity pauses. */
    fun pause() {
        scope.launch { container.autoSave.performImmediateSave() }
    }

    fun release() = detach()
}
