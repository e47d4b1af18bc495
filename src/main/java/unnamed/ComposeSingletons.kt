/*
 * Holds three composable lambdas that are each built once: the labels of two row buttons, "先保存"
 * and "取消", and the warning line of an unsaved-canvas dialog. Each lambda is created with its own
 * fixed key and false. The content objects emit one text each unless the composer can skip them.
 */
package unnamed

object ComposeSingletons {

    val saveButtonLambda = ComposableLambdas.create(SaveButtonContent, 563434614, false)

    val cancelButtonLambda = ComposableLambdas.create(CancelButtonContent, -1402552140, false)

    val unsavedDialogLambda = ComposableLambdas.create(UnsavedDialogContent, 1076589263, false)

    object SaveButtonContent : LambdaBase(3), Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            // If the change flags match the unchanged pattern and the composer is skipping, the
            // group is skipped and the label is not emitted again.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextComposables.text("先保存", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 6, 0, 65534)
            }
        }
    }

    object CancelButtonContent : LambdaBase(3), Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
            // This uses the same skip test as the save label, because the cancel content takes the
            // same row-scope parameters.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextComposables.text("取消", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 6, 0, 65534)
            }
        }
    }

    object UnsavedDialogContent : LambdaBase(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // This two-argument content masks the flags with 0xb instead of 0x51, because it has
            // no scope parameter.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Unlike the button labels, the dialog text passes an 18 sp size and a strong font
                // weight, so its last flag value differs from 65534.
                TextComposables.text(
                    "当前画布有未保存内容", null, 0L, Units.sp(18), null, FontWeights.strong,
                    null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 199686, 0, 65494
                )
            }
        }
    }
}
