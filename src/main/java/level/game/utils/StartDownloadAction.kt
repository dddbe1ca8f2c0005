package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * Starts a download at once: the sleep activity selected now, or the music activity that
 * opened the dialog, told apart by the constructor.
 */
class StartDownloadAction private constructor(private val start: () -> Unit) : () -> Unit {

    constructor(
        sleepToPlay: State<ActivityResponse?>,
        sleepViewModel: SleepViewModel,
        context: Context,
    ) : this({
        // Nothing is requested when no activity is selected; otherwise the current activity
        // downloads immediately.
        sleepToPlay.value?.let { sleep ->
            sleepViewModel.onEvent(
                SleepEvents.StartDownloadImmediately(
                    context,
                    sleep
                )
            )
        }
    })

    /** Starts the download of the activity that triggered the dialog. */
    constructor(
        musicViewModel: MusicViewModel,
        activity: ActivityResponse,
        context: Context
    ) : this({
        // Activity and context are fixed at construction, so the download targets the activity
        // that opened the dialog.
        musicViewModel.onEvent(
            MusicScreenEvents.StartDownloadImmediately(
                music = activity,
                context = context
            )
        )
    })

    override fun invoke() = start()
}
