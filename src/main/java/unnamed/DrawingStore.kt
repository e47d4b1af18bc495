package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** What the six effect handlers share: the scope, the view side, the business objects and the stores. */
class DrawingStore(
    val scope: CoroutineScope,
    val drawingScreen: DrawingScreen,
    val businessContainer: BusinessContainer,
    val penSettingsStore: PenSettingsStore,
    private val viewModel: DoodleHomeViewModel
) {
    val screen: DrawingScreen get() = drawingScreen
    val session: AppSession get() = businessContainer.drawing
    val stateSaver = StateSaver(scope)
    internal val themeSync: ThemeSyncCoordinator get() = viewModel.themeSyncCoordinator
    var job: Job? = null

    /** Set by EffectDispatcher: sends an intent to the handlers. */
    var effects: suspend (EditorIntent) -> Unit = {}

    suspend fun dispatch(intent: EditorIntent) = effects(intent)
}
