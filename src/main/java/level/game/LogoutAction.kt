package level.game

import android.content.Context
import androidx.compose.runtime.MutableState
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate
import level.game.utils.stopMeditationService

/**
 * Logout Action class. Stops playback, asks the user to confirm the logout, then logs
 * the user out, resets the screen states and redirects them to the OnBoarding Screen.
 *
 * @param activity The host activity of the application.
 */
class LogoutAction(
    private val activity: MainActivity,
    private val context: Context,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
    private val isFreezeStreakCalled: MutableState<Boolean>,

    ) : () -> Unit {
    override fun invoke() {
        // Playback and the meditation service stop before the dialog appears, so they stay stopped
        // even if the user cancels.
        activity.levelPlayerListener.resetPlayer()
        stopMeditationService(context)
        /* Ask the user for a confirmation before logging out. */

        activity.levelContext.displayLogoutDialog(
            true,
            {
                // Runs only when the user confirms; the empty second lambda makes cancelling do
                // nothing.
                activity.rootViewModel.logout(context)
                activity.rootViewModel.resetStates()
                isCurrentlyPlayingLiveMusic.value = false
                insightsViewModel.onEvent(PerformanceEvents.ResetState)

                isFreezeStreakCalled.value = false

                activity.rootViewModel.resetStates()
                todayViewModel.resetStates()
                bodyMainViewModel.onEvent(BodySectionEvents.ResetState)

                // Popping up to HomeScreen inclusive removes it from the back stack, so back
                // cannot return to signed-in screens.
                activity.navController.safeNavigate(Screens.OnboardingParent) {
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            },
            {
            }
        )
    }
}
