/*
 * A no-argument callback that has no effect when called.
 */
package level.game.feature_diary.presentation

private object DiaryEditUINoOp : () -> Unit {
    override fun invoke(): Unit = Unit
}
