package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/** Stops playback and navigates the user to the payment screen. */
class PaymentNavigationAction(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
) : () -> Unit {
    override fun invoke() {
        // Playback stops and player state resets before leaving, so nothing keeps playing on the
        // payment screen.
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        // The current screen is popped first, so back from payment skips it.
        navHostController.popBackStack()
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            sourcePage = "Music"
        )

        safeNavigate(navHostController, Screens.PaymentParent(imFrom = "Music"))
    }
}
