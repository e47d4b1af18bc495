/*
 * Applies the most recently submitted theme request to the session in a background coroutine, then
 * checks that the window color and texture took effect. Callers put a PendingPreset into
 * pendingPreset and call drainPending, which takes and clears it, cancels the earlier drain job
 * and launches applyPendingPreset. On a mismatch it re-applies once, then dispatches a
 * PresetApplyEvent carrying what the session reported.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 主题同步协调器：将全局预设与会话状态保持一致。
 *
 * - 只在原子区域（AtomicReference）内保存最新的不可变快照（PendingPreset），
 *   取出时总是拿到最近一次提交的请求。
 * - 执行具副作用（往会话应用预设/发事件）的工作在后台协程中进行。
 * - 应用后若窗口颜色/纹理与预设不一致，会重试一次；仍不一致时发出修正事件，
 *   并在发出期间通过 `suppressEvents` 临时标记抑制再处理。
 */
internal class ThemeSyncCoordinator(
    private val scope: CoroutineScope,
    private val eventSink: EventChannel,
    private val themeProvider: () -> AppSession,
) {

    // 标记协调器是否已经启动
    @Volatile var running = false

    // suppressEvents: 在发出修正事件期间为 true，用以抑制对该事件的再次处理
    @Volatile var suppressEvents: Boolean = false

    // 最新的 pending 请求，用不可变对象表示
    val pendingPreset = java.util.concurrent.atomic.AtomicReference<PendingPreset?>(null)
    /**
     * Holds the latest drain's job so the next drain can cancel it.
     */
    private val drainJob = java.util.concurrent.atomic.AtomicReference<Job?>(null)
    /**
     * Set right after the first write and before verification, so it holds the request even when
     * the session reports different values.
     */
    val lastApplied = java.util.concurrent.atomic.AtomicReference<PendingPreset?>(null)

    /**
     * Returns with no effect when nothing is pending; getAndSet clears the slot, so two quick
     * calls launch only one apply for one request.
     */
    fun drainPending() {
        // 取出最新快照并启动 drain 协程
        val next = pendingPreset.getAndSet(null) ?: return
        // cancel previous drain if present
        drainJob.get()?.cancel()
        drainJob.set(scope.launch {
            try {
                applyPendingPreset(next)
            } catch (e: Throwable) {
                // 忽略应用过程中的异常
            }
        })
    }

    private fun applyPendingPreset(request: PendingPreset) {
        // 实际应用主题：将预设与笔/画板状态写入会话；需要持久化时保存笔/画板状态，随后校验窗口颜色与纹理
        val ec = themeProvider()
        ec.applyFromPreset(request.preset, request.penState, request.boardState, request.origin)
        lastApplied.set(request)

        if (request.persist) {
            eventSink.dispatchSideEffect(EditorIntent.BoardIntent.SavePenState(request.penState))
            eventSink.dispatchSideEffect(EditorIntent.BoardIntent.SaveBoardState(request.boardState))
        }

        // 读取已应用的窗口颜色与纹理（直接从 session 读取）
        val session = themeProvider()
        val appliedColor = session.currentWindowColor()
        val appliedTexVal = session.currentTextureValue()
        // A texture value matching no TextureType entry maps to NONE, so an unknown value compares
        // equal to a preset asking for NONE.
        val appliedTexture =
            TextureType.values().firstOrNull { it.value == appliedTexVal } ?: TextureType.NONE

        if (appliedColor != request.preset.backgroundColor ||
            appliedTexture != request.preset.textureType) {
            // 尝试一次重新应用；若重试后一致则结束，否则以首次读取的值发出修正事件
            try {
                session.applyFromPreset(request.preset, request.penState, request.boardState, request.origin)
                val secondColor = session.currentWindowColor()
                val secondTexVal = session.currentTextureValue()
                val secondTexture =
                    TextureType.values().firstOrNull { it.value == secondTexVal } ?: TextureType.NONE
                if (secondColor == request.preset.backgroundColor &&
                    secondTexture == request.preset.textureType) {
                    // The retry matched, so no correction event is dispatched.
                    return
                }
            } catch (e: Throwable) {
                // 重试失败时同样发出修正事件
            }
            // Uses the first reading, not the retry's, so the event reports what the session
            // showed after the initial apply.
            val corrected =
                request.preset.copy(
                    backgroundColor = appliedColor,
                    textureType = appliedTexture,
                )
            // 在发射修正事件时抑制后续处理
            suppressEvents = true
            try {
                eventSink.dispatch(
                    PresetApplyEvent(
                        preset = corrected,
                        origin = EditorAction.ChangeReason.Unknown,
                        persist = true,
                    ),
                )
            } finally {
                // Reset in finally so the flag clears even when dispatch throws.
                suppressEvents = false
            }
        }
    }

    /**
     * Replacing this snapshot in pendingPreset drops any earlier request not yet drained.
     */
    data class PendingPreset(
        val preset: ThemePreset,
        val origin: EditorAction.ChangeReason,
        val persist: Boolean,
        val penState: PenSettings,
        val boardState: BoardState,
    )

    companion object {
        /** 以预设为权威源的来源集合（只读）。 */
        val PRESET_AUTHORITATIVE_ORIGINS =
            setOf(
                EditorAction.ChangeReason.PageSwitch,
                EditorAction.ChangeReason.FileRestore,
            )

    }
}
