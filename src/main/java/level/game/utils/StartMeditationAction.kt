/*
 * A no-argument callback that sends the view model a start-meditation event for the roomId fixed
 * at construction.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

class StartMeditationAction(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String
): () -> Unit {
    override fun invoke() {
        viewModel.onEvent(
            GroupMeditationEvents.StartMeditation(
                roomId = roomId
            )
        )
    }
}
