/*
 * Maps Android key events to integer command codes by checking modifier combinations in a fixed
 * order. Keys that no branch matches are handed to a DefaultKeyMapper. The mapper is built once
 * when the object initializes and is exposed as a static field for Java callers. Each map call
 * converts the key code with KeyConversions and compares it with KeyCodes through KeyMatching.
 */
package unnamed

import android.view.KeyEvent

object KeyShortcuts {
    @JvmField
    val keyMapper: KeyMapper

    init {
        val modifierCheck = ShortcutHolder
        // Created once here and shared by every later map call that finds no match.
        val fallback: KeyMapper = DefaultKeyMapper()
        keyMapper = object : KeyMapper {
            override fun map(event: KeyEvent): Int {
                // Only the first true branch runs, so Ctrl+Shift must come before Ctrl alone.
                // Ctrl+Shift+UP yields 35, while Ctrl+UP yields 4. Alt is reached only with
                // neither Ctrl nor Shift held, so Shift+Alt+PREVIOUS lands in the Shift branch,
                // gives 0 and goes to the fallback.
                val command = when {
                    // Ctrl + Shift 组合
                    event.isShiftPressed && event.isCtrlPressed -> {
                        val key = KeyConversions.keyOf(event.keyCode)
                        when {
                            // A key listed in no case here gives 0; it never falls through to a
                            // later modifier branch.
                            KeyMatching.same(key, KeyCodes.UP) -> 35
                            KeyMatching.same(key, KeyCodes.DOWN) -> 36
                            KeyMatching.same(key, KeyCodes.RIGHT) -> 38
                            KeyMatching.same(key, KeyCodes.LEFT) -> 37
                            else -> 0
                        }
                    }

                    // Ctrl 组合
                    event.isCtrlPressed -> {
                        val key = KeyConversions.keyOf(event.keyCode)
                        when {
                            KeyMatching.same(key, KeyCodes.UP) -> 4
                            KeyMatching.same(key, KeyCodes.DOWN) -> 3
                            KeyMatching.same(key, KeyCodes.RIGHT) -> 6
                            KeyMatching.same(key, KeyCodes.LEFT) -> 5
                            KeyMatching.same(key, KeyCodes.COPY) -> 20
                            KeyMatching.same(key, KeyCodes.NEXT) -> 23
                            KeyMatching.same(key, KeyCodes.PREVIOUS) -> 22
                            KeyMatching.same(key, KeyCodes.SELECT_ALL) -> 43
                            else -> 0
                        }
                    }

                    // Shift 组合
                    event.isShiftPressed -> {
                        val key = KeyConversions.keyOf(event.keyCode)
                        when {
                            KeyMatching.same(key, KeyCodes.HOME) -> 33
                            KeyMatching.same(key, KeyCodes.END) -> 34
                            else -> 0
                        }
                    }

                    // Alt 组合
                    event.isAltPressed -> {
                        val key = KeyConversions.keyOf(event.keyCode)
                        when {
                            KeyMatching.same(key, KeyCodes.PREVIOUS) -> 24
                            KeyMatching.same(key, KeyCodes.NEXT) -> 25
                            else -> 0
                        }
                    }

                    else -> 0
                }
                // 0 表示未匹配，交给默认映射处理
                return if (command == 0) fallback.map(event) else command
            }
        }
    }
}
