/*
 * Opens an activity in the music player when the user may play it; for paid content the user lacks
 * access to, it logs a payment page visit and opens the payment screen instead. Both routes go
 * through safeNavigate.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

class OpenActivityPlayer(private val levelContext: LevelContext, private val eventHelper : EventHelper, private val navHostController: NavHostController) : (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, imFrom: String, subSection: String) {
        // Access is granted when isPaid is null or any value other than 1, or when the user is
        // premium. For example, isPaid = 1 for a non-premium user falls to the else branch.
        if ((activity.isPaid == null) || activity.isPaid != 1 || levelContext.isCurrentUserPremium.value){
            navHostController.safeNavigate(
                route = Screens.MusicPlayerScreen(
                    activityId = activity.id.toString(),
                    imFrom = imFrom,
                    subSection = subSection
                ),
                builder = MusicPlayerNavOptions
            )
        } else {
            // The visit is recorded with Music as its source, matching the imFrom passed to the
            // payment route below.
            eventHelper.pageVisitEvent(
                "Payment",
                "Music"
            )
            navHostController.safeNavigate(
                route = Screens.PaymentParent(
                    imFrom = "Music"
                )
            )
        }
    }
}
