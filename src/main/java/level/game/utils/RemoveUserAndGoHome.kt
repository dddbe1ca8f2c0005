package level.game.utils

import androidx.navigation.NavHostController
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/**
 * Sends the removal for roomId first, then pops the current back stack entry, then opens Home with
 * homePopUpOptions.
 */
class RemoveUserAndGoHome(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String,
    private val navController: NavHostController
): () -> Unit {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
        navController.popBackStack()
        navController.safeNavigate(Screens.HomeScreen(), homePopUpOptions)
    }
}
