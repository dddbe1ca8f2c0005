/*
 * Fetches the highlighted activity and then its full details, and stores those details in the
 * sleep UI state. A JWT built from a fixed page value requests the highlighted list. The first
 * item's activity id is signed into a second token for the details call. A failed status, an empty
 * list or a zero id ends the method without changing state.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadHighlightedActivityDetails(scope: CoroutineScope) {
    val highlightedActivityId =   jwtBuilder.createJwt(mapOf("page" to "6"))

    val highlightedActivity = scope.async {
        this@loadHighlightedActivityDetails.getHighlightedActivity(highlightedActivityId)
    }.await()

    if (highlightedActivity.status != Status.SUCCESS) {
        return
    }

    val highlightedData = highlightedActivity.data?.data
    if (highlightedData.isNullOrEmpty()) {
        return
    }

    // The null-or-empty check above ensures that both the data and its first element exist here.
    val activityId = highlightedActivity.data!!.data[0].activityId
    if (activityId == 0) {
        return
    }

    val activityDetailsToken = jwtBuilder.createJwt(mapOf("activity_id" to activityId))
    val activityDetailsResultObject =
        sleepRepo.getSingleActivityDetails(jwtToken = activityDetailsToken)

    if (activityDetailsResultObject.status != Status.SUCCESS) {
        return
    }

    val activityDetails = activityDetailsResultObject.data!!.data
    _sleepUiState.update {
        it.copy(highlightedSleepMeditation = activityDetails)
    }
}
