/*
 * A callback object, usable wherever a function taking an ActivityResponse is expected, that
 * handles an activity being played from the downloads list. It first reports the play to
 * DownloadsViewModel, then opens the activity's details screen. The details call is marked as
 * coming from downloads and carries the user's premium status.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.feature_downloads.presentation.DownloadScreenEvents
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails

class ActivityPlayedHandler(
    private val downloadsViewModel: DownloadsViewModel,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val levelContext: LevelContext
) : (ActivityResponse) -> Unit {
    override fun invoke(response: ActivityResponse) {
        // The downloads view model is notified before navigation starts.
        downloadsViewModel.onEvent(DownloadScreenEvents.OnActivityPlayed(activity = response))
        // A null activityType falls back to 0 before the name lookup. The premium flag passed on
        // is the value the state holds at the moment of the call.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "My Download",
            subSection = getActivityNameFromType(if (response.activityType == null) 0 else response.activityType!!),
            navController = navController,
            activityResponse = response,
            fromDownloads = true,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value

        )
    }
}
