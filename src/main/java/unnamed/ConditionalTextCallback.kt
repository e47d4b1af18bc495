package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue

// Passes the current text on only when allowed.
class ConditionalTextCallback(private val allowCustom:Boolean,private val setSelectedTextState : (String) -> Unit,private val infoFlow : State<TextFieldValue>):(Any)->Unit{
    /**
     * The argument is ignored. The text is read from the State at call time, so the latest value
     * is passed on.
     */
    override fun invoke(scope: Any) {
        if(allowCustom)setSelectedTextState(infoFlow.value.text)
    }
}
