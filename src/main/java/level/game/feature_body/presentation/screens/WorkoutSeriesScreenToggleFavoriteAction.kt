/*
 * Sends a ToggleFavorite event for the captured activity. The event carries the activity's id as a
 * string and a WorkoutSeriesScreenToast bound to the Context, so the event's handler can show a
 * message as a short toast.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class WorkoutSeriesScreenToggleFavoriteAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val response: ActivityResponse,
    private val context: Context
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onEvent.invoke(
            BodySectionEvents.ToggleFavorite(
                response.id.toString(),
                true,
                WorkoutSeriesScreenToast(context)
            )
        )
    }
}
