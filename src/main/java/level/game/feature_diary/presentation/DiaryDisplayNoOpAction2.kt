/*
 * Another no-argument function object whose invoke does nothing and returns Unit.
 */
package level.game.feature_diary.presentation

object DiaryDisplayNoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
