/*
 * Starts a coroutine with an empty body in the given scope and does nothing else.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScheduleSeriesItemCompletionNotification {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { }
    }
}
