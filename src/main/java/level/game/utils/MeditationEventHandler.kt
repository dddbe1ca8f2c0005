/*
 * Adapts MeditationViewModel.onEvent to a plain function type, so it can be passed wherever a
 * MeditationScreenEvents callback is expected.
 */
package level.game.utils

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

class MeditationEventHandler(private val receiver: MeditationViewModel) : (MeditationScreenEvents) -> Unit {
        override fun invoke(event: MeditationScreenEvents) { receiver.onEvent(event); }
    }
