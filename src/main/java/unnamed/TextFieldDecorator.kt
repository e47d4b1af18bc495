/*
 * Captures a text field's configuration at construction. When invoked with the inner text field,
 * it forwards all of it to TextFieldImpl.instance.DecorationBox, together with a content lambda
 * built from part of the same values. Nothing is stored or changed between calls, so each
 * invocation renders from the constructor values.
 */
package unnamed

import androidx.compose.runtime.Composable

class TextFieldDecorator(
    val value: String,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: TextStyle,
    val keyboardOptions: SuspendingEventHandler,
    val singleLine: Boolean,
    val leadingIcon: @Composable () -> Unit,
    val trailingIcon: @Composable () -> Unit,
    val placeholder: @Composable () -> Unit,
    val label: @Composable () -> Unit,
    val supportingText: @Composable () -> Unit,
    val visualTransformation: VisualTransformation,
    val minLines: Int,
    val maxLines: Int,
    val interactionSource: ShaderProvider
) {
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        // The arguments are positional, so their order must match DecorationBox's parameters;
        // swapping two arguments of the same type would still compile and silently pass the wrong
        // values.
        TextFieldImpl.instance.DecorationBox(
            value,
            innerTextField,
            enabled,
            readOnly,
            textStyle,
            keyboardOptions,
            singleLine,
            leadingIcon,
            trailingIcon,
            placeholder,
            label,
            supportingText,
            visualTransformation,
            null,
            {
                TextFieldContent(
                    enabled,
                    singleLine,
                    keyboardOptions,
                    visualTransformation,
                    interactionSource,
                    minLines,
                    maxLines
                )
            })
    }
}
