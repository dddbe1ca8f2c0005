/*
 * Suspending shortcut that hands observation of one room id to the view model.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal suspend fun observeRoom(viewModel: GroupMeditationViewModel, roomId: String) =
    viewModel.observeRoomData(roomId)
