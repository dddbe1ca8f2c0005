/*
 * Sends an OnSeriesItemLikeToggled event for seriesItem's id, passing true and a toast callback
 * for the result text.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class SeriesItemLikeAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val seriesItem: ActivityResponse,
    private val context: Context,
) : (ActivityResponse) -> Unit {
    /**
     * The argument is ignored, so the id always comes from the constructor's seriesItem.
     */
    override fun invoke(it: ActivityResponse) {
        onEvent.invoke(
            BodySectionEvents.OnSeriesItemLikeToggled(
                seriesItem.id.toString(),
                true,
                LikeToggleResultToast(context)
            )
        )
    }
}
