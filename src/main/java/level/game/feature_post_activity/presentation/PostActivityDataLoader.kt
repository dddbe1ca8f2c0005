/*
 * Calls the view model to load feedback options only while they are still null, and streak
 * commitment data only while the commitment days list is empty, so a second run repeats neither
 * request.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private class PostActivityDataLoader(
    private val postActivityViewModel: PostActivityViewModel,
    private val stateDelegate: State<PostActivityState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if(stateDelegate.value.feedBackOptions == null) {
            postActivityViewModel.getFeedbackOptions()
        }
        if(stateDelegate.value.commitmentDaysData.isEmpty()) {
            postActivityViewModel.getStreakCommitmentData()
        }
    }
}
