/*
 * Sends the user from the meditation player to the payment screen. It stops the meditation
 * service, pops the player, resets audio state and logs a payment page visit tagged Mind and
 * Player. It then opens PaymentParent marked as coming from Mind.
 */
package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SingleMeditationPaymentAction(
    private val context: Context,
    private val navController: NavHostController,
    private val audioPlayerViewModel: AudioViewModel,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        stopMeditationService(context)
        navController.popBackStack()
        audioPlayerViewModel.resetStates()
        eventHelper.pageVisitEvent("Payment", "Mind", "Player")
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Mind"))
    }
}
