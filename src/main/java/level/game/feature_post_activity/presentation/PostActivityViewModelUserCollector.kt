/*
 * Copies the XP and image URL from each emitted User into the view model's post-activity state,
 * leaving the other fields unchanged.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.domain.User

class PostActivityViewModelUserCollector(
    private val viewModel: PostActivityViewModel
) : FlowCollector<User> {

    override suspend fun emit(it: User) {
        // XP is stored as text, and a null image URL becomes an empty string.
        viewModel._postActivityState.update { state ->
            state.copy(
                userXp = it.xpoints.toString(),
                userImageUrl = it.image_url ?: ""
            )
        }
    }
}
