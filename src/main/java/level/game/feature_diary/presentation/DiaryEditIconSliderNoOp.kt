/*
 * A no-argument callback that does nothing when invoked.
 */
package level.game.feature_diary.presentation

private object DiaryEditIconSliderNoOp : () -> Unit {
    override fun invoke(): Unit = Unit
}
