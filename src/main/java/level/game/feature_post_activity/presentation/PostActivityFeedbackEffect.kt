/*
 * Prepares post-activity state: it fetches streak commitment data only when none is loaded. It
 * then either loads stage data by ID or copies the passed stage details into state.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal suspend fun PostActivityFeedbackEffect(
    postActivityViewModel: PostActivityViewModel,
    forShareOnly: Boolean,
    journeyId: String,
    stageId: String,
    journeyName: String,
    stageUrl: String,
    stageText: String,
    postActivityState: State<PostActivityState>
) {
    if (postActivityState.value.commitmentDaysData.isEmpty()) {
        postActivityViewModel.getStreakCommitmentData()
    }

    // Non-numeric or null IDs are sent as 0. For example, journeyId "x" requests journey 0.
    if (forShareOnly) {
        postActivityViewModel.getStageData(
            journeyId.toIntOrNull() ?: 0,
            stageId.toIntOrNull() ?: 0
        )
    } else {
        // These fields are set directly on the current state object instead of going through a
        // view model call.
        postActivityState.value.journeyName = journeyName
        postActivityState.value.stageUrl = stageUrl
        postActivityState.value.stageText = stageText
    }
}
