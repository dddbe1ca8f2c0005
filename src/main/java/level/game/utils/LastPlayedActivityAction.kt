/*
 * Callback that forwards a music id to the view model as an update of the last played activity.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal class LastPlayedActivityAction(
    private val musicViewModel: MusicViewModel
) : (String) -> Unit {
    override fun invoke(musicId: String) {
        musicViewModel.onEvent(
            MusicScreenEvents.UpdateLastPlayedActivity(musicId)
        )
    }

}
