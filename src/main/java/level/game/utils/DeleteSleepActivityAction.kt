/*
 * Wraps sleep-activity deletion as a no-argument callback: each call sends one DeleteSleepActivity
 * event, built from the captured context and activity, to the SleepViewModel.
 */
package level.game.utils

import android.content.Context
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

internal class DeleteSleepActivityAction(
    private val sleepViewModel: SleepViewModel,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        sleepViewModel.onEvent(
            SleepEvents.DeleteSleepActivity(context, activity)
        )
    }
}
