/*
 * A callback taking no arguments that performs no action.
 */
package level.game.feature_diary.presentation

private object DiaryEditScreenNoOpNine : () -> Unit {
    override fun invoke(): Unit = Unit
}
