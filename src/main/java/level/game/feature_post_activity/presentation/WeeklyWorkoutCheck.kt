/*
 * Loads workout stats through the view model only when the state has no weekly workout data.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal fun checkWeeklyWorkoutData(
    viewModel: PostActivityViewModel,
    state: State<PostActivityState>
) {
    if (state.value.weeklyWorkoutData == null) {
        viewModel.loadWorkoutStats()
    }
}
