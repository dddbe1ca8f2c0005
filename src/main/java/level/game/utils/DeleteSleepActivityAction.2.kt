package level.game.utils

import android.content.Context

import kotlin.Unit

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * A function object used as a callback. Every call sends a new delete event for the same captured
 * response.
 */
internal class DeleteSleepActivityAction(private val sleepViewModel: SleepViewModel,
                                         private val context: Context,
                                         private val response: ActivityResponse) : () -> Unit {
    override operator fun invoke() {
        sleepViewModel.onEvent(
            SleepEvents.DeleteSleepActivity(context, response)
        )
    }
}
