/*
 * Sends StartDownloadImmediately through onEvent for the captured Context and series item, and
 * makes no availability checks of its own. WorkoutSeriesScreenDownloadOptionsAction uses it as the
 * action of the monthly-user first-download dialog.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class WorkoutSeriesScreenDownloadAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val seriesItem: ActivityResponse
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onEvent.invoke(
            BodySectionEvents.StartDownloadImmediately(
                context,
                seriesItem
            )
        )
    }
}
