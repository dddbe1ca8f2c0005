/*
 * Sends a ToggleFavorite event with the stored activity's id converted to a string at call time.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class ToggleFavoriteAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        onEvent(
            BodySectionEvents.ToggleFavorite(activity.id.toString())
        )
    }
}
