/*
 * A no-op object with the same five-argument type as navigateToListScreen.
 */
package level.game.feature_hall_of_fame.presentation

internal object StreakDataCardStatsCallback : (Int, Int, Int, Int, String) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int, p4: Int, p5: String) {
    }
}
