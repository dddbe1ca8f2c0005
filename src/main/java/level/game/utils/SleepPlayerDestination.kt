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
    // Missing route arguments become empty strings, so the code below never handles null ids or
    // labels.
    val activityToPlayId = sleepArgs.activityId ?: ""
    val fromScreen = sleepArgs.imFrom ?: ""
    val current = sleepArgs.subSection ?: ""
    val isFromDeepLink = sleepArgs.isFromDeeplink

    val audioViewModel = hiltViewModel<AudioViewModel>()
    val uiState = sleepViewModel.sleepUiState.collectAsState()
    val audioState = audioViewModel.observableAudioState.collectAsState()
    val activityToPlay = sleepViewModel.activityToPlay.collectAsState()
    val levelContext = levelContext()

    // Keyed on the id alone, so the lookup runs once per id and not on every recomposition.
    LaunchedEffect(key1 = activityToPlayId) {
        audioViewModel.getSingleItem(activityToPlayId)?.let { sleep ->
            if (activityToPlay.value == null)
                sleepViewModel.setActivityToPlay(sleep)
            // Adds the loaded content under its audio link only when that key is absent, so an
            // existing entry is never overwritten.
            if (!uiState.value.loadedContentHashMap.contains(sleep.audioLinks))
                uiState.value.loadedContentHashMap[sleep.audioLinks] = sleep.loadedContent
        }
    }

    // Runs again whenever the chosen activity changes; while it is null, nothing is pushed to the
    // player.
    LaunchedEffect(key1 = activityToPlay.value) {
        activityToPlay.value?.let { activity ->
            audioViewModel.databaseSleep = activity
            audioViewModel.setItem(
                from = fromScreen,
                which = activity.id,
                audioSong = activity.generateActivityAudio(),
                slug = activity.slug,
                currentScreen = current
            )
        }
    }

    // Seek, rewind and fast-forward go to dedicated player calls; every other event goes through
    // onUiEvents.
    val onAudioEvent: (UIEvents) -> Unit = { event ->
        when (event) {
            is UIEvents.Backward -> audioViewModel.rewind()

            is UIEvents.Forward -> audioViewModel.fastForward()

            is UIEvents.SeekToValues -> audioViewModel.fastForwardMillis((event.seekPos.toLong()))
            else -> audioViewModel.onUiEvents(event)
        }
    }

    // The leading arguments are positional, so their order must match the SleepPlayerScreen
    // parameter list.
    SleepPlayerScreen(
        eventHelper,
        uiState.value.singleSleepItem,
        audioViewModel.isEnded,
        audioState.value,
        onAudioEvent,
        {
            eventHelper.buttonClickedEvent("Back", "Sleep Player")
            navController.popBackStack()
        },
        activityToPlay.value?.insideImage ?: "",
        { _ ->
            actionOnPremiumPage(
                activity = context.toActivity(),
                audioViewModel = audioViewModel,
                navController = navController,
                isFromDeepLink = isFromDeepLink,
                eventHelper = eventHelper
            )
        },
        uiState.value.isSleepFavorite,
        {
            // The flag is read before the toggle event is sent, so the logged label names the
            // action about to happen.
            if (!uiState.value.isSleepFavorite) {
                eventHelper.buttonClickedEvent("Favourite-Add", "Sleep Page")

            } else {
                eventHelper.buttonClickedEvent("Favourite-Remove", "Sleep Page")

            }
            sleepViewModel.onEvent(
                SleepEvents.OnSleepItemFavoritedOrUnFavorited(
                    uuid = activityToPlayId
                )
            )
        },
        {
            eventHelper.buttonClickedEvent("Download", "Sleep Player")
            sleepViewModel.onEvent(
                SleepEvents.StartSingleSleepActivityDownload(context) { option ->
                    when (option) {
                        DownloadAvailabilityOptions.NotAPremiumUser -> {
                            // The description is set before the dialog is shown so the dialog
                            // opens with the upgrade text.
                            levelContext.downloadDialogDescriptionText.value =
                                context.getString(R.string.upgradeForFeature2)
                            levelContext.toggleDownloadAvailableForPremiumDialog(
                                isShown = true,
                                onPremiumDialogConfirmed = {
                                    actionOnPremiumPage(
                                        activity = context.toActivity(),
                                        audioViewModel = audioViewModel,
                                        navController = navController,
                                        eventHelper = eventHelper
                                    )
                                },
                                onPremiumDialogDismiss = {
                                    levelContext.toggleDownloadAvailableForPremiumDialog(false, null, null)
                                }
                            )
                        }

                        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                            // The dialog action reads activityToPlay when it is confirmed, not
                            // when the dialog opens, and does nothing if it is null by then.
                            levelContext.toggleMonthlyUserFirstDownloadDialog(
                                isShown = true,
                                action = {
                                    activityToPlay.value?.let { activity ->
                                        sleepViewModel.startSingleSleepDownload(context, activity)
                                    }
                                }
                            )
                            // With a count of 3 this shows "3 Activities Left".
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
        actionTimerMode = { timedMode ->
            if (timedMode != null) {
                // Only a non-null timer is logged, but null is still forwarded to the view model.
                eventHelper.buttonClickedEvent("Timer Set", "Sleep", timedMode.description ?: "")
            }
            sleepViewModel.onEvent(SleepEvents.OnTimerSet(timedMode))
        },
        currentTimemode = sleepViewModel.currentTimer,
        actionActivityShare = {
            eventHelper.buttonClickedEvent("Share", "Sleep")
            sleepViewModel.onEvent(SleepEvents.OnUrlShared)
        },
        actionPlayActivity = {
            activityToPlay.value?.let { activity ->
                levelContext.toggleImprovedAccessibilityDialog(true) {
                    // Playback starts only from the accessibility dialog's callback, and only when
                    // an activity is loaded.
                    sleepViewModel.onEvent(SleepEvents.PlaySleep(context, activity))
                }
            }
        },
    )
}
