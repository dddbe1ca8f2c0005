/*
 * Goes back one entry on the navigation back stack, as a no-argument callback.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController

class DiaryNavigation15PopBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
