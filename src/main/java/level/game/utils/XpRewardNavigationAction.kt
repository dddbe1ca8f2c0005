/*
 * Opens the XP reward screen with the gained XP string and the number of commitment streaks held
 * in state.
 */
package level.game.utils

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.extensions.safeNavigate

internal class XpRewardNavigationAction(
    private val navController: NavHostController,
    private val commitmentStreakDelegate: MutableState<List<CommitmentStreak>>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The count is read at call time, so with three streaks in the list the screen receives 3.
        navController.safeNavigate(
            Screens.XpRewardScreen(
                commitmentStreakDelegate.value.size,
                gainedXp = it))
    }
}
