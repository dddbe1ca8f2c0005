/*
 * Suspendable check that stops paid music for users who are not premium and sends them to the
 * payment screen. It does nothing when no track is playing or when the track's isPaid is anything
 * other than 1.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PaidMusicCheck(
    private val musicState: State<MusicScreenState>,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val context: Context,
    private val navController: NavHostController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        musicState.value.currentPlayedMusic?.let { response ->
            // Paid music is only for premium users; others go to the payment screen
            if (response.isPaid == 1 && !(levelContext.isCurrentUserPremium.value)) {
                // The player state is reset and the meditation service stopped before leaving; the
                // current entry is then popped, so going back from payment does not return to it.
                audioPlayerViewModel.resetStates()
                stopMeditationService(context)
                navController.popBackStack()
                navController.safeNavigate(
                    Screens.PaymentParent(
                        imFrom = "Music",
                    ),
                    SingleTopNavigation,
                )
            }
        }
    }
}

/**
 * Makes navigation reuse the destination if it is already on top, instead of stacking a second
 * copy.
 */
internal object SingleTopNavigation : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
