/*
 * Handles a tap on a history item: it may log a page visit, and it always navigates to the
 * activity details. Logging happens only when the user is premium or the item's isPaid is not 1,
 * and then only for workout, journal and meditation types. The details navigation runs in every
 * case and receives the premium flag. The private pageVisit turns a type and series id into the
 * page name sent with the event.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.getActivityNameFromType

class HistoryActivityClick (
    private val levelContext: LevelContext, private val eventHelper: EventHelper, private val navController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {

        val activityType = it.activityType
        val seriesId = it.seriesId
        // A null isPaid also passes this check, since null != 1.
        if (levelContext.isCurrentUserPremium.value||
            it.isPaid != 1){
            // Page visits are only logged for workouts, diaries and meditation series
            when(activityType){
                ActivityConstants.ACTIVITY_WORKOUT ->{
                    pageVisit(activityType,seriesId)
                }
                ActivityConstants.ACTIVITY_JOURNAL -> {
                    pageVisit(activityType,seriesId)

                }
                // Meditation logs only when it belongs to a series, so a seriesId of null or 0
                // sends no event, while workouts and diaries log in any case.
                ActivityConstants.ACTIVITY_MEDITATION ->{
                    if(seriesId != null &&seriesId > 0){
                        pageVisit(activityType,seriesId)
                    }
                }

            }

        }
        // subSection falls back to type 0 when activityType is null.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "My History",
            subSection = (it.activityType ?: 0).getActivityNameFromType(),
            navController = navController,
            activityResponse = it,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value

        )

    }

    private fun pageVisit(activityType: Int?, seriesId: Int?) {
        // Series items take the list page name: a workout with seriesId 3 gives "Workout Series
        // List", and with null or 0 it gives "Workout Details".
        val activityName = when (activityType) {
            ActivityConstants.ACTIVITY_WISDOM -> {
                "Wisdom"
            }
            ActivityConstants.ACTIVITY_MUSIC -> {
                "Music"
            }
            // invoke only calls this for meditation when seriesId > 0, so from there meditation
            // always maps to "Meditation Series List".
            ActivityConstants.ACTIVITY_MEDITATION -> {
                if (seriesId != null && seriesId > 0){
                    "Meditation Series List"
                }else {
                    "Meditation Details"
                }
            }
            ActivityConstants.ACTIVITY_BREATH -> {
                "Breathwork"
            }
            ActivityConstants.ACTIVITY_SLEEP -> {
                "Sleep"
            }
            ActivityConstants.ACTIVITY_WORKOUT -> {
                if (seriesId != null && seriesId > 0){
                    "Workout Series List"
                }else {
                    "Workout Details"
                }
            }
            ActivityConstants.ACTIVITY_JOURNAL -> {
                "Diary"
            }
            else -> {
                ""
            }
        }
        // Types without a mapping send an empty page name.
        eventHelper.pageVisitEvent(
            activityName,
            "My History"
        )
    }
}
