/*
 * Asks the view model to load one meditation by id, refreshing coach notification data first only
 * when the screen state holds no meditation item yet.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

internal suspend fun loadSingleMeditation(
    levelContext: LevelContext,
    meditationViewModel: MeditationViewModel,
    activityId: String,
    meditationScreenState: State<MeditationDetailsUiState>
) {
    // When an item is already present the refresh is skipped, but the load event is still sent.
    if (meditationScreenState.value.singleMeditationItem == null) {
        levelContext.updateCoachNotificationData()
    }
    meditationViewModel.onEvent(MeditationScreenEvents.LoadSingleMeditation(activityId = activityId))
}
