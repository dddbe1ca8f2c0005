/*
 * An empty callback taking one String, with no effect when invoked.
 */
package level.game.feature_journey.presentation

internal object JourneyUIStringAction : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
