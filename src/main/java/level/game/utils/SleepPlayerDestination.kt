/*
 * Renders the sleep player for one route and wires up its audio, download and navigation
 * callbacks. Route arguments pick the activity. A first effect, keyed on that id, loads the
 * activity through loadSleepActivity. A second effect, keyed on the loaded activity, passes it to
 * audioStartEffect with the collected audio state. Sleep UI state, audio state and the activity
 * are collected as Compose State, so the screen recomposes on each emission, and the helper
 * actions get the State objects so they can read later values. Downloads go through
 * sleepViewModel, whose availability callback opens premium or monthly-quota dialogs on
 * levelContext.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.SleepPlayerScreen
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun SleepPlayerDestination(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    sleepViewModel: SleepViewModel,
    eventHelper: EventHelper,
    navController: NavHostController,
) {
    val context = LocalContext.current
    val sleepArgs = entry.toRoute<Screens.SleepPlayerScreen>()
    // Missing route values become empty strings, and an empty id still keys the loading effect.
    val activityToPlayId = sleepArgs.activityId ?: ""
    val fromScreen = sleepArgs.imFrom ?: ""
    val current = sleepArgs.subSection ?: ""
    val isFromDeepLink = sleepArgs.isFromDeeplink

    // Resolved through Hilt for the current ViewModelStoreOwner, unlike sleepViewModel, which is
    // passed in.
    val audioViewModel = hiltViewModel<AudioViewModel>()
    val uiState = sleepViewModel.sleepUiState.collectAsState()
    val audioState = audioViewModel.observableAudioState.collectAsState()
    val activityToPlay = sleepViewModel.activityToPlay.collectAsState()
    val levelContext = levelContext()

    LaunchedEffect(key1 = activityToPlayId) {
        loadSleepActivity(audioViewModel, activityToPlayId, sleepViewModel, uiState, activityToPlay)
    }

    // This effect also runs on first composition, when the value may still be null, and runs again
    // each time a different activity is emitted.
    LaunchedEffect(key1 = activityToPlay.value) {
        audioStartEffect(audioViewModel, context, activityToPlay, eventHelper, fromScreen, current, levelContext, audioState)
    }

    SleepPlayerScreen(
        eventHelper,
        activityToPlay.value,
        audioViewModel.isEnded,
        audioState.value,
        AudioUiEventsForwarder(audioViewModel),
        SleepExitAction(context, audioViewModel, levelContext, sleepViewModel, activityToPlay, fromScreen, navController, eventHelper),
        activityToPlay.value?.insideImage ?: "",
        SleepCloseAction(audioViewModel, context, sleepViewModel, navController, isFromDeepLink, fromScreen, eventHelper),
        uiState.value.isSleepFavorite,
        SleepFavoriteToggleAction(eventHelper, sleepViewModel, activityToPlayId, uiState),
        {
            // Logs the click before the download request; the result comes back through the option
            // callback.
            eventHelper.buttonClickedEvent("Download", "Sleep Player")
            sleepViewModel.onEvent(
                SleepEvents.StartSingleSleepActivityDownload(context) { option ->
                    when (option) {
                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            levelContext.downloadDialogDescriptionText.value =
                                context.getString(R.string.upgradeForFeature2)
                            // Payment navigation is the positive action, and the second lambda
                            // only hides the dialog again.
                            levelContext.toggleDownloadAvailableForPremiumDialog(
                                true,
                                PaymentNavigationAction(context, audioViewModel, navController, eventHelper),
                                {
                                    levelContext.toggleDownloadAvailableForPremiumDialog(false, null, null)
                                }
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            levelContext.toggleMonthlyUserFirstDownloadDialog(
                                isShown = true,
                                onPositive = StartDownloadAction(activityToPlay, sleepViewModel, context)
                            )
                            // With an option.count of 3, this reads "3 Activities Left".
                            levelContext.monthlyUserFirstDownloadText.value = "${option.count} Activities Left"
                            levelContext.monthlyUserFirstDownloadDesc.value =
                                "${context.getString(R.string.canDownloadOnly)} ${option.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
                        }

                        else -> {}
                    }
                }
            )
        },
        uiState.value.singleSleepDownloadState,
        onTimerSet = { timedMode ->
            if (timedMode != null) {
                // Only a non-null timer is logged, but OnTimerSet is sent for null too.
                eventHelper.buttonClickedEvent("Timer Set", "Sleep", timedMode.description ?: "")
            }
            sleepViewModel.onEvent(SleepEvents.OnTimerSet(timedMode))
        },
        currentTimer = sleepViewModel.currentTimer,
        onShare = {
            eventHelper.buttonClickedEvent("Share", "Sleep")
            sleepViewModel.onEvent(SleepEvents.OnUrlShared)
        },
        onDelete = DeleteActivityAction(activityToPlay, levelContext, sleepViewModel, context),
    )
}
