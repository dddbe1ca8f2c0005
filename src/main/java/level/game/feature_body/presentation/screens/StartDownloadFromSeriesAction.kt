/*
 * Emits a StartDownloadFromSeries event carrying the Context, seriesItem, true, and a
 * WorkoutSeriesScreenDownloadOptionsAction built from the same LevelContext, Context, payments
 * navigation, event sink and item.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

// Starts downloading the series item; the callback handles the download result.
internal class StartDownloadFromSeriesAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val seriesItem: ActivityResponse,
    private val levelContext: LevelContext,
    private val navigateToPayments: () -> Unit,
) : (ActivityResponse) -> Unit {
    /**
     * The argument is ignored; the download always targets the seriesItem fixed at construction.
     */
    override fun invoke(it: ActivityResponse) {
        onEvent(
            BodySectionEvents.StartDownloadFromSeries(
                context, WorkoutSeriesScreenDownloadOptionsAction(
                    levelContext, context, navigateToPayments, onEvent, seriesItem
                ), seriesItem, true
            )
        )
    }
}
