/*
 * A no-argument callback that opens the group meditation chat for the roomId stored at
 * construction.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class OpenChatIfRoomKnown(
    private val roomId: String,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // An empty roomId makes the call a no-op, with no navigation.
        if (roomId != "") navController.safeNavigate(
            Screens.GroupMediationChatScreen(
                roomId
            )
        )
    }
}
