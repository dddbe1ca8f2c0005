/*
 * Acts as the delete dialog's confirm callback. Invoking it sends an OnDeleteCLicked event,
 * carrying the context and the activity fixed at construction, to the music view model.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationDeleteClickedAction(
    private val musicViewModel: MusicViewModel,
    private val context: android.content.Context,
    private val response: ActivityResponse,
) : Function0<Unit> {
    override operator fun invoke() {
        musicViewModel.onEvent(
            MusicScreenEvents.OnDeleteCLicked(
                context = context,
                activityResponse = response
            )
        )
    }
}
