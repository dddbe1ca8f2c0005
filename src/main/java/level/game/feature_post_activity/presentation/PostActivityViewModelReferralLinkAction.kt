/*
 * A callback that stores a received short link in the view model's post-activity state, replacing
 * any earlier value.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.update

class PostActivityViewModelReferralLinkAction(
    private val viewModel: PostActivityViewModel
) : (String) -> Unit {

    override fun invoke(shortL: String) {
        viewModel._postActivityState.update { it.copy(shortLink = shortL) }
    }
}
