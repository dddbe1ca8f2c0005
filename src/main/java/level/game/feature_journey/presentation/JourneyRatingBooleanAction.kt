/*
 * A callback that accepts a Boolean and does nothing with it.
 */
package level.game.feature_journey.presentation

internal object JourneyRatingBooleanAction : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
