/*
 * A callback taking no arguments; calling it has no effect.
 */
package level.game.feature_journey.presentation

internal object SeriesDescCardEmptyAction4 : () -> Unit {
    override fun invoke() = Unit
}
