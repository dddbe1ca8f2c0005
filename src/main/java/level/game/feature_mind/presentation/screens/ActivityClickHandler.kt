/*
 * Turns a three-argument activity callback into a Boolean callback that passes the selection flag
 * as the third argument and false as the second.
 */
package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.level_core.domain.ActivityResponse

private class ActivityClickHandler(
    private val state: CategorisedMeditationScreenState,
    private val seriesName: String,
    private val onActivityClicked: (ActivityResponse, Boolean, Boolean) -> Unit
) : (Boolean) -> Unit {
    // Opens the first activity of the series, if the series has any.
    override fun invoke(isSelected: Boolean) {
        // A missing series key and an empty list both yield null here, so the callback is not
        // called for them.
        if (state.seriesItem[seriesName]?.getOrNull(0) != null) {
            onActivityClicked(
                state.seriesItem[seriesName]?.get(0)!!,
                false,
                isSelected
            )
        }
    }
}
