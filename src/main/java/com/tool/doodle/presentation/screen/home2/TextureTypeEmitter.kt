/*
 * Forwards each TextureType unchanged as a ChangeTextureType action; the thumbnail toolbar uses it
 * for texture changes.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction
import unnamed.TextureType

internal class TextureTypeEmitter(
    private val callback: (EditorAction) -> Unit
) : (TextureType) -> Unit {
    override fun invoke(textureType: TextureType) =
        callback(EditorAction.BoardAction.ChangeTextureType(textureType))
}
