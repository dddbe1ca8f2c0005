package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Logs the page visit and navigates to the payment screen: from the body series, or from a
 * sleep or music player, which is stopped first.
 */
class PaymentNavigationAction private constructor(private val navigate: () -> Unit) : () -> Unit {

    /** Log the page visit and navigate to the payment screen from the body series. */
    constructor(
        eventHelper: EventHelper,
        navController: NavHostController
    ) : this({
        // The visit is logged before navigating, and "Body" here matches the imFrom given to the
        // payment screen.
        eventHelper.pageVisitEvent("Payment", "Body", "Series")
        navController.safeNavigate(
            Screens.PaymentParent(imFrom = "Body")
        )
    })

    /** Stops playback and navigates the user to the payment screen; category is "Sleep" or "Music". */
    constructor(
        context: Context,
        audioPlayerViewModel: AudioViewModel,
        navController: NavHostController,
        eventHelper: EventHelper,
        category: String = "Sleep",
    ) : this({
        // Playback is stopped and the player entry popped before payment opens, so going back from
        // payment skips the player.
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
        if (category == "Music") {
            eventHelper.pageVisitEvent("Payment", "Music")
        } else {
            eventHelper.pageVisitEvent("Payment", "Sleep", "Series")
        }
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = category
            )
        )
    })

    override fun invoke() = navigate()
}
