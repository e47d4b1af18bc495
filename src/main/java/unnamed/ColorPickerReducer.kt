/*
 * The picker's working colour lives in pickedColor, apart from the pen's own colour, until
 * ConfirmColorPick. editIndex records which favourite is being edited. Each branch returns a new
 * pen plus the intents that persist what changed.
 */
package unnamed

/**
 * Reduces the colour picker's actions: it opens for a new colour or to edit a favourite, keeps the colour picked
 * (spectrum, grid, sliders, a favourite) until it is confirmed for the pen, and saves its tab and the favourites.
 */
class ColorPickerReducer : StateReducer {
    override fun reduce(state: DoodleState, action: EditorAction): ReduceResult? {
        if (action !is EditorAction.ColorPickerAction) return null
        val pen = state.pen
        val favorites = pen.favoriteColors
        // The when covers every ColorPickerAction with no else and yields a (pen, intents) pair,
        // which is destructured here.
        val (newPen, intents) = when (action) {
            // Opening for a new colour clears editIndex. Opening for edit uses getOrNull, so an
            // out-of-range index shows the pen's colour but keeps that index; ConfirmColorPick
            // then ignores it because it is not in favorites.indices.
            EditorAction.ColorPickerAction.OpenColorPicker ->
                pen.copy(colorPickerVisible = true, pickedColor = pen.color(), editIndex = null) to emptyList()
            is EditorAction.ColorPickerAction.OpenColorPickerForEdit ->
                pen.copy(colorPickerVisible = true, pickedColor = favorites.getOrNull(action.colorIndex) ?: pen.color(), editIndex = action.colorIndex) to emptyList()
            is EditorAction.ColorPickerAction.TempSelectColor -> pen.copy(pickedColor = action.color) to emptyList()
            is EditorAction.ColorPickerAction.SelectFavoriteColor -> pen.copy(pickedColor = action.color) to emptyList()
            is EditorAction.ColorPickerAction.SwitchColorPickerTab ->
                pen.copy(colorPickerTab = action.tab) to listOf(EditorIntent.BoardIntent.SaveColorPickerTab(action.tab))
            is EditorAction.ColorPickerAction.AddFavoriteColor -> {
                // Adding a colour already present keeps the list unchanged but still emits a save
                // of it.
                val colors = if (action.color in favorites) favorites else favorites + action.color
                pen.copy(favoriteColors = colors) to listOf(EditorIntent.BoardIntent.SaveFavoriteColors(colors))
            }
            is EditorAction.ColorPickerAction.RemoveFavoriteColor -> {
                // Removes by position, so only one entry goes even if the same colour appears
                // twice; an out-of-range index removes nothing.
                val colors = favorites.filterIndexed { i, _ -> i != action.index }
                pen.copy(favoriteColors = colors) to listOf(EditorIntent.BoardIntent.SaveFavoriteColors(colors))
            }
            // Closing keeps pickedColor, but the next OpenColorPicker overwrites it with the pen's
            // colour.
            EditorAction.ColorPickerAction.CloseColorPicker -> pen.copy(colorPickerVisible = false, editIndex = null) to emptyList()
            // The pen takes the colour; an edited favourite is replaced by it
            EditorAction.ColorPickerAction.ConfirmColorPick -> {
                // With nothing picked, the pen's current colour is confirmed unchanged.
                val color = pen.pickedColor ?: pen.color()
                val index = pen.editIndex
                // Example: favourites [A, B, C], editIndex 1 and picked D give [A, D, C]. Without
                // a valid index, the same list is kept, so the != check below emits no favourites
                // save; writing an identical colour also compares equal.
                val colors = if (index != null && index in favorites.indices) favorites.toMutableList().also { it[index] = color } else favorites
                // The colour is stored in customColors under the current pen type, replacing any
                // earlier entry for that type.
                val confirmed = pen.copy(
                    colorPickerVisible = false, editIndex = null, favoriteColors = colors,
                    customColors = pen.customColors + (pen.penType to pen.penConfig.copy(color = color))
                )
                // ApplyPenSettings is listed before SavePenState. listOfNotNull drops the
                // favourites save when the list did not change.
                confirmed to listOfNotNull(
                    EditorIntent.BoardIntent.ApplyPenSettings(confirmed),
                    EditorIntent.BoardIntent.SavePenState(confirmed),
                    if (colors != favorites) EditorIntent.BoardIntent.SaveFavoriteColors(colors) else null
                )
            }
        }
        return ReduceResult(state.copy(pen = newPen), intents)
    }
}
