package unnamed

import kotlin.jvm.internal.Lambda

object ConfirmButtonHolder {
    /**
     * Built once with key 1051179454 and tracking off; every caller shares this single lambda
     * instance held in the object.
     */
    @JvmField
    val ConfirmButton: ComposableLambda = ComposableLambdas.instance(Content, 1051179454, false)

    /** Label shown inside the confirm text button. */
    object Content : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(textButtonScope: RowScope, composer: Composer, changed: Int) {
            // Skip when nothing relevant changed since the last composition
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                TextComponents.Text(
                    "确定", null, AppColors.buttonText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 390, 0, 65530
                )
            }
        }
    }
}
