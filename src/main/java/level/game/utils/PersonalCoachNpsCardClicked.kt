/*
 * Wraps PersonalCoachViewModel.onNpsCardClicked as an (Int) -> Unit callback, forwarding the card
 * value unchanged.
 */
package level.game.utils

import level.game.feature_personal_coach.ui.PersonalCoachViewModel

class PersonalCoachNpsCardClicked(private val viewModel: PersonalCoachViewModel) :
    (Int) -> Unit {
    override fun invoke(npsCard: Int) {
        viewModel.onNpsCardClicked(npsCard)
    }

}
