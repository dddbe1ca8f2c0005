/*
 * Pops entries up to and including the add-category screen, since inclusive is true, uncovering
 * the entry that sat below it.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

class DiaryNavigation14PopToAddCategory(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(Screens.DiaryAddCategory, true)
    }
}
