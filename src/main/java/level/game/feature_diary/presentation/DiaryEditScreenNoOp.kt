/*
 * A no-argument callback whose invocation does nothing.
 */
package level.game.feature_diary.presentation

private object DiaryEditScreenNoOp : () -> Unit {
    override fun invoke(): Unit = Unit
}
