/*
 * Copies each emitted User into the view model's shared performance state, filling in fixed
 * defaults wherever a user field is null.
 */
package level.game.feature_performance.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.domain.User

class PerformanceUserCollector(private val viewModel: PerformanceViewModel) :
    FlowCollector<User> {
    override suspend fun emit(value: User) {
        // The update is atomic on the state flow, and only the four user fields are replaced. For
        // example, a null level becomes "1" and a null xpoints becomes "0".
        viewModel._performanceState.update { it: PerformanceState ->
            it.copy(
                userName = value.name ?: "John ",
                userImageUrl = value.image_url ?: "",
                userLevel = value.level ?: "1",
                userXP = value.xpoints ?: "0"
            )
        }
    }
}
