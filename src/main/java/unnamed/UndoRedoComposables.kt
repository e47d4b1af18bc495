/*
 * Holds three composable lambdas, each built once through composableLambda with its own key and
 * tracked set to false. Each lambda emits one fixed status label through q43.c. All three use
 * identical styling arguments and differ only in the text, so a style change must be repeated in
 * each. When the change bits allow skipping and composer.s() agrees, composer.E() is called
 * instead of emitting text.
 */
package unnamed

/**
 * 版本检查按钮的文字内容
 */
object UndoRedoComposables {

    /**
     * 检查中状态按钮内容
     */
    @JvmField
    val checkingButtonContent: cu = composableLambda(
        object : p71<Unit>(3), (ne2, mw, Int) -> Unit {
            override fun invoke(scope: ne2, composer: mw, changed: Int) {
                // Skipping needs changed AND 0x51 to equal 16. Changed 16 can skip, but 17 gives
                // 17 and always emits the text.
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.E()
                } else {
                    // Every argument except the label matches the other two calls, and tp3.Q(14)
                    // supplies the fourth.
                    q43.c(
                        "检查中...", null, 0L, tp3.Q(14), null, dq0.c, null, 0L, null, null,
                        0L, 0, false, 0, null, null, composer, 199686, 0, 65494
                    )
                }
            }
        },
        -734500245,
        false
    )

    /**
     * 发现新版本按钮内容
     */
    @JvmField
    val newVersionButtonContent: cu = composableLambda(
        object : p71<Unit>(3), (ne2, mw, Int) -> Unit {
            override fun invoke(scope: ne2, composer: mw, changed: Int) {
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.E()
                } else {
                    q43.c(
                        "发现新版本", null, 0L, tp3.Q(14), null, dq0.c, null, 0L, null, null,
                        0L, 0, false, 0, null, null, composer, 199686, 0, 65494
                    )
                }
            }
        },
        -676517972,
        false
    )

    /**
     * 检查失败重试按钮内容
     */
    @JvmField
    val retryButtonContent: cu = composableLambda(
        object : p71<Unit>(3), (ne2, mw, Int) -> Unit {
            override fun invoke(scope: ne2, composer: mw, changed: Int) {
                if ((changed and 0x51) == 16 && composer.s()) {
                    composer.E()
                } else {
                    q43.c(
                        "检查失败，点击重试", null, 0L, tp3.Q(14), null, dq0.c, null, 0L, null, null,
                        0L, 0, false, 0, null, null, composer, 199686, 0, 65494
                    )
                }
            }
        },
        -560553426,
        false
    )
}
