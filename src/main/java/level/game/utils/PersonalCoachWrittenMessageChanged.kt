/*
 * Forwards each edit of the message text to PersonalCoachViewModel.onWrittenMessageChanged through
 * a (String) -> Unit callback.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

class PersonalCoachWrittenMessageChanged(private val viewModel: PersonalCoachViewModel) :
    (String) -> Unit {
    override fun invoke(writtenMessage: String) {
        viewModel.onWrittenMessageChanged(writtenMessage)
    }
}
