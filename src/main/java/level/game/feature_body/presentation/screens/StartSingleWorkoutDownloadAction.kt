/*
 * Starts the single-workout download flow by sending a StartSingleWorkoutDownload event with the
 * context and a new DownloadAvailabilityHandler. The handler carries the level context, payments
 * navigation, event sink and activity. Whichever availability option the event's handling reports,
 * the handler can then open the right dialog for this activity.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class StartSingleWorkoutDownloadAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val levelContext: LevelContext,
    private val navigateToPayments: () -> Unit,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        onEvent(
            BodySectionEvents.StartSingleWorkoutDownload(
                context,
                DownloadAvailabilityHandler(
                    levelContext = levelContext,
                    context = context,
                    navigateToPayments = navigateToPayments,
                    onEvent = onEvent,
                    activity = activity
                )
            )
        )
    }
}
