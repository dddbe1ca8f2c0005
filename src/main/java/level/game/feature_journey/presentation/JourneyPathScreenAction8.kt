/*
 * An empty no-argument callback: calling invoke changes no state at all.
 */
package level.game.feature_journey.presentation

internal object JourneyPathScreenAction8 : () -> Unit {
    override fun invoke() {
    }
}
