/*
 * A callable exit handler: the constructor only captures the collaborators, and each invoke runs
 * one fixed teardown followed by a navigation step chosen by the caller's source. The teardown
 * hides the coach notification, turns do-not-disturb off, reports whether the activity counts as
 * skipped, stops the meditation service, resets the audio view model and pops the back stack. Only
 * after that pop does it decide, from the deep link and notification flags and imFrom, whether to
 * push a fresh home screen. Nothing is read at construction, so scrollPlayerState is taken at the
 * moment invoke runs.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/**
 * Leaves the series meditation player: stops playback and the meditation service,
 * pops the player and, when needed, returns to the home screen.
 */
public class SeriesMeditationExitAction : () -> Unit {

    private val levelContext: LevelContext
    private val meditationViewModel: MeditationViewModel
    private val audioPlayerViewModel: AudioViewModel
    private val context: Context
    private val navController: NavHostController
    private val isFromDeeplink: Boolean
    private val isFromNotification: Boolean
    private val imFrom: String
    private val eventHelper: EventHelper
    private val scrollPlayerState: MutableState<Boolean>

    public constructor(
        levelContext: LevelContext,
        meditationViewModel: MeditationViewModel,
        audioPlayerViewModel: AudioViewModel,
        context: Context,
        navController: NavHostController,
        isFromDeeplink: Boolean,
        isFromNotification: Boolean,
        imFrom: String,
        eventHelper: EventHelper,
        scrollPlayerState: MutableState<Boolean>,
    ) {
        this.levelContext = levelContext
        this.meditationViewModel = meditationViewModel
        this.audioPlayerViewModel = audioPlayerViewModel
        this.context = context
        this.navController = navController
        this.isFromDeeplink = isFromDeeplink
        this.isFromNotification = isFromNotification
        this.imFrom = imFrom
        this.eventHelper = eventHelper
        this.scrollPlayerState = scrollPlayerState
    }

    override fun invoke() {
        levelContext.updateCoachNotificationData(
            hideNotification = true,
        )
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(
                toggledTo = false,
            ) {}
        )
        // component1() reads the state's current value, so isSkipped is its inverse: a true scroll
        // state reports not skipped, a false one reports skipped.
        audioPlayerViewModel.activitySkipped(
            isSkipped = !scrollPlayerState.component1(),
        )
        // Cleanup comes before any navigation, so every branch below, including the one that only
        // pops, leaves the service stopped and the audio state reset.
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
        // When opened from a deep link or notification, exit always lands on home. Otherwise only
        // "DFAD" goes home, with isFromActivity set. Any other source just pops.
        if (!isFromDeeplink && !isFromNotification) {
            if (imFrom == "DFAD") {
                eventHelper.pageVisitEvent(
                    "Payment",
                    "Meditation Player",
                )
                navController.safeNavigate(
                    route = Screens.HomeScreen(
                        isFromActivity = true,
                    ),

                ) {
                    // Inclusive popUpTo removes an existing home entry along with everything above
                    // it, so the new home replaces it instead of stacking a second copy.
                    popUpTo(Screens.HomeScreen()) {
                        inclusive = true
                    }
                }
            }
        } else {
            // Here isFromActivity keeps its default and no page visit event is logged, unlike the
            // DFAD branch.
            navController.safeNavigate(
                route = Screens.HomeScreen(),
            ) {
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
    }
}
