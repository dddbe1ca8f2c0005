/*
 * Pops entries up to and including the diary tag screen, since inclusive is true, leaving the
 * entry below it on top.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

class DiaryNavigation13PopToTag(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(Screens.DiaryTagScreen, true)
    }
}
