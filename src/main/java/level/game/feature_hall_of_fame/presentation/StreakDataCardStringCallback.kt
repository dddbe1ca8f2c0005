/*
 * A no-op (String) -> Unit object that ignores its argument.
 */
package level.game.feature_hall_of_fame.presentation

internal object StreakDataCardStringCallback : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
