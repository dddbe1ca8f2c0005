/*
 * Callback object that passes the selected language index on to the see-all view model.
 */
package level.game.utils

import level.game.utils.see_all.SeeAllViewModel

class LanguageSelectedAction(private val seeAllViewModel: SeeAllViewModel) :
    (Int) -> Unit {
    override fun invoke(index: Int) {
        seeAllViewModel.changeLanguageSelection(index)
    }
}
