/*
 * Callable that leaves the player for the payment screen: it stops the meditation service, resets
 * the audio view model, pops the current destination, logs a page-visit event, then navigates to
 * the payment parent marked as coming from Mind.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PaymentPageNavigator(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) : () -> Unit {
    override operator fun invoke() {
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
        // The player entry is popped before navigating, so it is not left under the payment screen
        // on the back stack.
        navController.popBackStack()
        eventHelper.pageVisitEvent("Payment", "Mind", "Player")
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Mind"))
    }
}
