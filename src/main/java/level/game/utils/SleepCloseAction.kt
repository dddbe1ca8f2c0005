/*
 * Handles closing the sleep player: records the skip, stops the playback service, resets player
 * and sleep state, then pops the current screen. It may then go home: a deeplink entry opens plain
 * home, while the "DFAD" source logs a payment page visit and opens home with payments requested.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SleepCloseAction(
    private val audioPlayerViewModel: AudioViewModel,
    private val context: Context,
    private val sleepViewModel: SleepViewModel,
    private val navController: NavHostController,
    private val isFromDeeplink: Boolean,
    private val imFrom: String,
    private val eventHelper: EventHelper,
) : (Boolean) -> Unit {
    override fun invoke(seekComplete: Boolean) {
        audioPlayerViewModel.activitySkipped(seekComplete)
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        sleepViewModel.onEvent(SleepEvents.Reset)
        navController.popBackStack()
        // Deeplink is checked first, so a deeplinked "DFAD" session goes home without the payment
        // event; when neither case holds, popping back is the only navigation.
        if (isFromDeeplink) {
            navController.safeNavigate(
                Screens.HomeScreen(),
                homePopUpOptions
            )
        } else if (imFrom == "DFAD") {
            eventHelper.pageVisitEvent(
                "Payment",
                "Sleep Player"
            )
            navController.safeNavigate(
                Screens.HomeScreen(
                    goToPayments = true
                ),
                paymentPopUpOptions
            )
        }
    }
}
