/*
 * Exposes PersonalCoachViewModel.sendMessage as a no-argument callback to hand to the UI.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

class PersonalCoachSendMessage(private val viewModel: PersonalCoachViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendMessage()
    }
}
