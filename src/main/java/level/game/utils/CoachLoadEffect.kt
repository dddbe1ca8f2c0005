/*
 * Suspend effect that, whatever scope it is given, sends a LoadCoachDetails event for the coachId
 * fixed at construction to the CoachViewModel.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel

internal class CoachLoadEffect(
    private val coachViewModel: CoachViewModel,
    private val coachId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coachViewModel.onEvent(CoachScreenEvents.LoadCoachDetails(coachId))
    }
}
