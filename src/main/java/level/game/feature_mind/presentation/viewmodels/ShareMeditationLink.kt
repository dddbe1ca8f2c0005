/*
 * Shares a link for the activity carried by a ShareMeditation event, choosing either the activity
 * id or the id of the first seriesData entry.
 */
package level.game.feature_mind.presentation.viewmodels

import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal class ShareMeditationLink(
    private val event: MeditationScreenEvents,
    private val model: MeditationViewModel
) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException for any other event type, so only ShareMeditation
        // events may be passed.
        val activity = (event as MeditationScreenEvents.ShareMeditation).activity
        val seriesId = activity.seriesId
        val isFromController = event.isFromController

        val seasonId = if (seriesId != null && seriesId > 0 && model._meditationDetailsUiState.value.seriesData.isNotEmpty()) {
            model._meditationDetailsUiState.value.seriesData[0].id.toString()
        } else ""
        // For example, seriesId 5, seriesData[0].id 9 and isFromController true share "9"; with
        // isFromController false, activity.id is shared.
        val activityId: String = if (seasonId.isNotEmpty() && isFromController) seasonId else activity.id.toString()

        // The last argument is true only when seriesId is positive and the share comes from the
        // controller.
        model.urlShareHelper.shareActivityLink(
            2,
            activity.category ?: "",
            activityId,
            seriesId != null && seriesId > 0 && isFromController
        )
    }
}
