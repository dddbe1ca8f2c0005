/*
 * A no-argument callback with an empty body that only returns Unit.
 */
package level.game.feature_diary.presentation

private object DiaryEditScreenNoOpFive : () -> Unit {
    override fun invoke(): Unit = Unit
}
