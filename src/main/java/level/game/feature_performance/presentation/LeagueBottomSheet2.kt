/*
 * Singleton no-argument callback whose body is empty, so invoking it has no effect.
 */
package level.game.feature_performance.presentation

internal object LeagueBottomSheet2 : Function0<Unit> {
    override fun invoke() {
    }
}
