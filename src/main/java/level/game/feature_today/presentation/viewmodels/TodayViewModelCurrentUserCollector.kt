package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.domain.User

/**
 * FlowCollector that updates the viewmodel's currentUser state.
 *
 * Each incoming user replaces the viewmodel's internal currentUser state.
 */
internal class TodayViewModelCurrentUserCollector(
    private val viewModel: TodayViewModel
) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        // Update viewmodel's currentUser when user data changes
        viewModel.currentUser.update {
            // Each user replaces the previous value outright, with no merging of fields from the
            // earlier user.
            value
        }
    }
}
