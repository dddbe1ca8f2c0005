/*
 * Forwards a StartDownloadImmediately event with the captured Context and activity to the screen's
 * event handler. SeriesItemsSectionDownloadAvailability passes it as the action of the monthly
 * first-download dialog.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.domain.ActivityResponse

internal class StartImmediateDownload(
    private val onEvents: (MeditationScreenEvents) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.onEvents(MeditationScreenEvents.StartDownloadImmediately(this.context, this.activity))
    }
}
