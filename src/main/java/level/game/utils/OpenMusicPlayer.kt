/*
 * Opens an activity in the music player, or sends a user without premium to the payment screen
 * when the activity is paid. The premium flag and the paid marker are both checked each time it is
 * called.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class OpenMusicPlayer(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
) : Function3<ActivityResponse, String, String, Unit> {
    override fun invoke(
        activity: ActivityResponse,
        imFrom: String,
        subSection: String
    ) {
        val isPaid = activity.isPaid
        // Only an isPaid value of exactly 1 counts as paid. Null, 0 or any other value goes
        // straight to the player, and so does every premium user.
        if (isPaid != null && isPaid == 1 && !levelContext.isCurrentUserPremium.value) {
            // Go for payment with the activity
            eventHelper.pageVisitEvent("Payment", "Music")
            // The page visit is logged first, then the payment screen opens with the "Music"
            // source and no navigation options.
            navHostController.safeNavigate(
                Screens.PaymentParent(false, "Music")
            )
        } else {
            // Go to music player with the activity.
            navHostController.safeNavigate(
                Screens.MusicPlayerScreen(
                    activity.id.toString(),
                    "",
                    imFrom,
                    subSection
                ),
                OpenMusicPlayerOptions
            )
        }
    }
}
