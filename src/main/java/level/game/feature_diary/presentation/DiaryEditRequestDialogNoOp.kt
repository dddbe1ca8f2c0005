/*
 * A callback with no arguments whose invocation has no effect.
 */
package level.game.feature_diary.presentation

private object DiaryEditRequestDialogNoOp : () -> Unit {
    override fun invoke(): Unit = Unit
}
