/*
 * Starts the series' next meditation, taken from the UI state, when invoked.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.domain.ActivityResponse

internal class MeditationDetailsStartMeditation(
    private val startMeditation: (ActivityResponse) -> Unit,
    private val state: MeditationDetailsUiState
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // When nextMeditationToBePlayedFromSeries is null the call does nothing, and the property
        // is read anew at each call.
        this.state.nextMeditationToBePlayedFromSeries?.let { this.startMeditation(it) }
    }
}
