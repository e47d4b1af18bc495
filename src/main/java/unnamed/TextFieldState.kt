/*
 * Bundles a text field's value, flags, offset mapping and helpers. It applies edits by putting a
 * begin-batch command at the front of a copied command list, running it through the input's edit
 * processor, and passing the new value to onValueChange.
 */
package unnamed

internal class TextFieldState(
    private val state: TextFieldInput,
    private val selectionManager: SelectionManager,
    val value: TextFieldValue,
    val enabled: Boolean,
    readOnly: Boolean,
    private val preparedSelectionState: PreparedSelectionState,
    val offsetMapping: OffsetMapping,
    val undoManager: UndoManager?,
    val keyCombiner: KeyCombiner,
    val onValueChange: (TextFieldValue) -> Unit
) {
    val readOnly = readOnly
    val keyMapping = KeyMappingDefaults.default

    fun applyEditCommands(commands: List<EditCommand>) {
        val editProcessor = state.editProcessor
        val commandsMuliable = commands.toMutableList()
        commandsMuliable.add(0, BeginBatchEditCommand())
        val newState = editProcessor.process(commandsMuliable)
        onValueChange.invoke(newState)
    }
}
