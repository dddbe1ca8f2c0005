/*
 * Adapts PersonalCoachViewModel.loadMoreMessages to a no-argument callback for the UI.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

class PersonalCoachLoadMoreMessages(private val viewModel: PersonalCoachViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.loadMoreMessages()
    }
}
