/*
 * A no-argument callback that sends the removal event for roomId, pops the current back stack
 * entry, then opens Home as a single-top destination.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class RemoveUserAndGoHomeSingleTop(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String,
    private val navController: NavHostController
): () -> Unit {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
        navController.popBackStack()
        // Only single-top is set, with no popUpTo, so entries below the popped one stay on the
        // back stack.
        navController.safeNavigate(Screens.HomeScreen(), SetLaunchSingleTop)
    }
}
