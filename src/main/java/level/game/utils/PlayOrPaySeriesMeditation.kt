/*
 * Decides whether a single meditation plays or the user is sent to payment. Nothing happens while
 * meditationToPlay is null. A non-premium user with an item whose isPaid equals 1 leaves the
 * current screen for the payment screen, and a page-visit event is logged. Every other case resets
 * the audio view model and launches playSeriesMeditationActivity in scope without waiting for it.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal suspend fun playOrPaySeriesMeditation(
    levelContext: LevelContext,
    navController: NavHostController,
    context: Context,
    eventHelper: EventHelper,
    audioPlayerViewModel: AudioViewModel,
    scope: CoroutineScope,
    meditationToPlay: State<ActivityResponse?>,
    imFrom: String,
    subSection: String,
    isFirstPlay: MutableState<Boolean>
) {

    if (meditationToPlay.value != null) {

        val isPremium = levelContext.isCurrentUserPremium.value
        val details = meditationToPlay.value
        // Only isPaid == 1 counts as paid; any other value, including null, goes to the playback
        // branch.
        val paymentStatus = details?.isPaid

        // Non-premium users opening a paid meditation are sent to the paywall
        if (!isPremium && details != null && paymentStatus == 1) {
            // The current destination is popped before navigating, so Back from the payment screen
            // does not return to it.
            navController.popBackStack()

            stopMeditationService(context = context)
            // SeriesMeditationSingleTop sets launchSingleTop, so a payment screen already on top
            // of the back stack is reused rather than stacked again.
            navController.safeNavigate(
                Screens.PaymentParent(imFrom = "Mind"),
                SeriesMeditationSingleTop
            )

            eventHelper.pageVisitEvent(
                "Payment",
                "Mind",
                "Player"
            )

        } else {

            audioPlayerViewModel.resetStates()

            // The job is not awaited, so loading and the service start continue in scope after
            // this function returns.
            scope.launch {

                playSeriesMeditationActivity(
                    context = context,
                    levelContext = levelContext,
                    meditationToPlay = meditationToPlay,
                    audioPlayerViewModel = audioPlayerViewModel,
                    imFrom = imFrom,
                    subSection = subSection,
                    isFirstPlay = isFirstPlay
                )
            }
        }
    }
}
