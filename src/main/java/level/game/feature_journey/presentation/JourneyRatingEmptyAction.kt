/*
 * A callback taking no arguments; calling it has no effect.
 */
package level.game.feature_journey.presentation

internal object JourneyRatingEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
