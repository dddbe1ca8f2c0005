/*
 * Asks the view model for streak commitment data only while the state's commitment day list is
 * empty.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal fun checkStreakCommitmentData(
    viewModel: PostActivityViewModel,
    state: State<PostActivityState>
) {
    if (state.value.commitmentDaysData.isEmpty()) {
        viewModel.getStreakCommitmentData()
    }
}
