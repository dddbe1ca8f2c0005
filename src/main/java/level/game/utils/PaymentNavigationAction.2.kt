package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PaymentNavigationAction(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) : () -> Unit {
    override fun invoke() {
        // Playback is stopped and the player entry popped before payment opens, so going back from
        // payment skips the player.
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
        eventHelper.pageVisitEvent("Payment", "Sleep", "Series")
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Sleep"
            )
        )
    }
}
