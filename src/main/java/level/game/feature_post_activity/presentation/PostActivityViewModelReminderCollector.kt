/*
 * A flow collector that keeps only the size of each emitted reminder list in the view model's
 * post-activity state.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.room.entities.ReminderAlarm

class PostActivityViewModelReminderCollector(
    private val viewModel: PostActivityViewModel
) : FlowCollector<List<ReminderAlarm>> {

    override suspend fun emit(it: List<ReminderAlarm>) {
        // An empty list stores zero, and each later emission overwrites the previous count.
        viewModel._postActivityState.update { state -> state.copy(reminderAlarms = it.size) }
    }
}
