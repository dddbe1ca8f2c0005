package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

/** Starts the download of the activity that triggered the dialog. */
class StartDownloadAction(
    private val musicViewModel: MusicViewModel,
    private val activity: ActivityResponse,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Activity and context are fixed at construction, so the download targets the activity
        // that opened the dialog.
        musicViewModel.onEvent(
            MusicScreenEvents.StartDownloadImmediately(
                activity = activity,
                context = context
            )
        )
    }
}
