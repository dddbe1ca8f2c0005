package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

class StartDownloadAction(
    private val sleepToPlay: State<ActivityResponse?>,
    private val sleepViewModel: SleepViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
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
    }

}
