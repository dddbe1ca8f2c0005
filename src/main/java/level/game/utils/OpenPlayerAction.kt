/*
 * Navigation callback that opens the meditation player for a fixed room, reading the media id from
 * the room-details state at click time.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class OpenPlayerAction(
    private val navController: NavHostController,
    private val roomId: String,
    private val firebaseData: State<GroupMeditationRoomDetails?>
) : () -> Unit {
    override fun invoke() {
        // If the room details are still null, an empty media id is passed instead of blocking
        // navigation.
        navController.safeNavigate(
            Screens.MediationPlayer(
                firebaseData.value?.media_id ?: "",
                roomId
            )
        )
    }
}
