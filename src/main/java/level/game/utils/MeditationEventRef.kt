/*
 * Exposes the meditation view model as a plain event callback, passing each invoked event straight
 * to onEvent.
 */
package level.game.utils

import kotlin.Unit
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

internal class MeditationEventRef(private val viewModel: MeditationViewModel) : Function1<MeditationScreenEvents, Unit> {
    override fun invoke(it: MeditationScreenEvents) = viewModel.onEvent(it)
}
