/*
 * An empty callback taking one Activity, which is ignored entirely.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.data.Activity

internal object JourneyUIActivityAction : (Activity) -> Unit {
    override fun invoke(p1: Activity) {
    }
}
