/*
 * Forwards each meditation screen event unchanged to the view model's onEvent, so it can serve as
 * a plain event callback.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

class OnMeditationEvent(
    private val meditationViewModel: MeditationViewModel
) : (MeditationScreenEvents) -> Unit {
    
    override fun invoke(event: MeditationScreenEvents) {
        meditationViewModel.onEvent(event)
    }
}
