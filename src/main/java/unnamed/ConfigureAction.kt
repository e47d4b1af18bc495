/*
 * When invoked, passes a new TogglePanel(4) editor action to the wrapped configure callback.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ConfigureAction(val configure: Function1<ChangeSource, Unit>) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        val action = EditorAction.PanelAction.TogglePanel(4)
        configure.invoke(action)
    }

}
