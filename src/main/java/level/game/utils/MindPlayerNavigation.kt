package level.game.utils

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MeditationPlayerScreen
import level.game.feature_media_player.audio.presentation.MeditationPlayerSeriesScreen
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

fun NavGraphBuilder.singleMeditationPlayerNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {
    // The arguments live on this parent route, not on AudioPlayerScreen, so the screen reads them
    // from the parent back stack entry.
    navigation<Screens.MediationPlayer>(
        startDestination = Screens.AudioPlayerScreen
    ) {
        //        Play meditation from deep link or normally
        composable<Screens.AudioPlayerScreen>(
            deepLinks = listOf(navDeepLink {
                // The deep link matches WEB_LINK followed by the single meditation path. Its
                // arguments reach the parent graph route read below.
                uriPattern = Screens.WEB_LINK + Screens.SINGLE_MEDITATION_WEB_LINK
            }),
            enterTransition = null,
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = null,
            sizeTransform = null
        ) {
            val context = levelContext()
            val context2 = LocalContext.current
            // getBackStackEntry throws when the parent route is not on the back stack. The null
            // returned here makes every argument below fall back to its default.
            val backStackEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.MediationPlayer>()
                } catch (e: Exception) {
                    null
                }
            }
            val args = backStackEntry?.toRoute<Screens.MediationPlayer>()
            // Missing arguments become "" or false. Throughout this screen an empty string means
            // "none", for example roomIdArg == "" means this is not a group session.
            val activityIdFromArg = args?.activityId ?: ""
            val isFromDownloads = args?.isFromDownloads ?: false
            val roomIdArg = args?.roomId ?: ""
            val subSection = args?.subSection ?: ""
            val imFrom = args?.imFrom ?: ""
            val journeyId = args?.journeyId ?: ""
            val stageId = args?.stageId ?: ""
            val seriesId = args?.seriesId ?: ""
            val isLastJourney = args?.isLastJourney ?: false
            val isLastStageArg = args?.isLastStage ?: false
            var isLastSeriesArg = args?.isLastSeries ?: false
            val isFromDeepLink = args?.isFromDeeplink ?: false
            val isJourneyFinishRewardShown = args?.journeyReward ?: false

//            Share the view model of the parent graph entry when there is one
            val groupParentRoute = it.destination.parent?.route
            // Scoping to the parent graph entry lets this view model be shared with other
            // destinations in the same nested graph. If the parent entry cannot be found, it falls
            // back to this entry's own scope.
            val groupMeditationViewModel: GroupMeditationViewModel = if (groupParentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(groupParentRoute) }
                parentEntry?.let { entry -> hiltViewModel<GroupMeditationViewModel>(entry) } ?: hiltViewModel()
            }
            val roomState by groupMeditationViewModel.currentRoomDetails.collectAsState()

//            Update the room user list when roomId received
            LaunchedEffect(roomIdArg) {
                if (roomIdArg != "") {
                    groupMeditationViewModel.getUpdatedRoomUsers(roomIdArg, false)
                }
            }

            val meditationParentRoute = it.destination.parent?.route
            val meditationViewModel: MeditationViewModel = if (meditationParentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(meditationParentRoute) }
                parentEntry?.let { entry -> hiltViewModel<MeditationViewModel>(entry) } ?: hiltViewModel()
            }
            // Scoped to this destination only, unlike the view models resolved through the parent
            // entry.
            val audioViewModel: AudioViewModel = hiltViewModel()
            val state by meditationViewModel.meditationDetailsUiState.collectAsState()
            val observableAudioState by audioViewModel.observableAudioState.collectAsState()
            val journeyState by audioViewModel.journeyState.collectAsState()
            val coroutineScope = rememberCoroutineScope()
            val activityToPlay by meditationViewModel.activityToPlay.collectAsState()
            val rewardState by audioViewModel.activityReward.collectAsState()
            // Recomputed whenever rewardState changes, and any reward that is not Coins is read as
            // Xp. For example, Coins(50) gives "50 coins" and Xp(20) gives "20 XP".
            val rewardText by remember(rewardState) {
                mutableStateOf(
                    if (rewardState is ActivityReward.Coins) "${(rewardState as ActivityReward.Coins).coins} coins"
                    else "${(rewardState as ActivityReward.Xp).xp} XP"
                )
            }

//            Load the activity to play from the id it was opened with
            LaunchedEffect(Unit) {
                // An empty id means nothing to fetch. A fetch is also skipped while one is already
                // loading.
                if (activityIdFromArg != "" && !state.isLoading) {
                    meditationViewModel.fetchMeditationActivityById(activityIdFromArg)
                }
                // The flag is reset on entry so that the room effect below does not dequeue the
                // user as soon as the screen opens.
                context.removeUserFromRoom.value = false
            }

//            Report the finished session and open the journey finish reward after the last item
            LaunchedEffect(audioViewModel.isEnded) {
                // The effect reruns on every change of isEnded. The reward, the report and the
                // completion event fire only on the change to true.
                if (audioViewModel.isEnded) {
                    audioViewModel.isOpenReward = true
                    audioViewModel.showReward = true
                    meditationViewModel.activityToPlay.value?.let { activity ->
                        audioViewModel.reportMeditationV1State(
                            activity.id,
                            context2,
                            seriesId
                        )
                    }
                    eventHelper.logEvent(
                        "meditation_completed",
                        mapOf("im_from" to imFrom, "journey_id" to journeyId, "reward" to rewardText)
                    )
                    // The journey finish reward opens only after the last series of the last stage
                    // of the last journey, and only if the route says it has not already been
                    // shown.
                    if (isLastJourney && isLastStageArg && isLastSeriesArg && !isJourneyFinishRewardShown) {
                        // Clearing the flag only affects the rest of this effect run.
                        isLastSeriesArg = false
                        context.journeyState.value = journeyState
                        navController.navigate(Screens.JourneyFinishReward)
                    }
                }
            }

//            If removeUserFromRoom is true, remove the user from the room
            LaunchedEffect(context.removeUserFromRoom.value) {
                if (context.removeUserFromRoom.value && roomIdArg != "") {
                    groupMeditationViewModel.deQueueUser(roomIdArg)
                }
            }

            // Playback is paused before the DND dialog is shown, so audio does not keep running
            // behind it.
            LaunchedEffect(state.isAutoDndDialogVisible) {
                if (state.isAutoDndDialogVisible) {
                    audioViewModel.pause(UIEvents.PlayPause)
                    meditationViewModel.showAutoDndDialog(context, context2)
                }
            }

            // The journey completion reward is enabled whenever the player was opened with a
            // journey id.
            MeditationPlayerScreen(
                isOpenJourneyCompletionReward = journeyId != "",
                imFrom = imFrom,
                subSection = subSection,
                onActivityCompleted = {
                    coroutineScope.launch {
                        audioViewModel.reportActivity(
                            journeyId,
                            stageId,
                            activityToPlay,
                            state.isDndModeOn,
                            context2
                        )
                    }
                    eventHelper.logEvent(
                        "meditation_activity_completed",
                        mapOf("im_from" to imFrom, "sub_section" to subSection)
                    )
                    context.removeUserFromRoom.value = true
                },
                activityToPlay = activityToPlay,
                observableAudioState = observableAudioState,
                onUIEvent = {
                    audioViewModel.pause(it)
                },
                onBackClick = {
                    try {
                        eventHelper.logEvent("meditation_player_closed", mapOf("im_from" to imFrom))
                        if (roomIdArg != "") {
                            groupMeditationViewModel.deQueueUser(roomIdArg)
                            context.removeUserFromRoom.value = true
                        }
                        audioViewModel.pause(UIEvents.PlayPause)
                        meditationViewModel.clearActivityToPlay()
                        // The playback service is stopped on close only for sessions started from
                        // a deep link.
                        if (isFromDeepLink) {
                            stopMeditationService(context2)
                        }
                        // Any exception from the steps above is caught and ignored, and in that
                        // case this pop is skipped.
                        navController.popBackStack()
                    } catch (e: Exception) {
                    }
                },
                insideImage = meditationViewModel.activityToPlay.value?.insideImage ?: "",
                onShareClick = {
                    eventHelper.logEvent("meditation_shared", emptyMap())
                    audioViewModel.pause(UIEvents.PlayPause)
                    meditationViewModel.shareMeditation(context2, navController)
                },
                roomUserState = roomState?.room_users?.map { roomUser ->
                    roomUser.toDisplayedUser()
                } ?: emptyList(),
                onLeaveRoom = {
                    groupMeditationViewModel.deQueueUser(roomIdArg)
                },
                onCloseReward = {
                    eventHelper.logEvent("meditation_reward_closed", emptyMap())
                    audioViewModel.isOpenReward = false
                    meditationViewModel.onRewardClosed(context, context2)
                    navController.popBackStack()
                },
                singleMeditationDownloadedState = state.singleMeditationDownloadedState,
                onDownloadClick = {
                    eventHelper.logEvent("meditation_download_clicked", emptyMap())
                    activityToPlay?.let { activity ->
                        meditationViewModel.downloadMeditation(activity, state.singleMeditationDownloadedState)
                    }
                },
                isFavorite = state.isMeditationFavorite,
                isFromDownloads = isFromDownloads,
                onFavoriteClick = {
                    eventHelper.logEvent("meditation_favorite_clicked", emptyMap())
                    activityToPlay?.let { activity ->
                        meditationViewModel.addMeditationToFavorites(activity.id)
                    }
                },
                onDndClick = {
                    eventHelper.logEvent("meditation_dnd_clicked", emptyMap())
                    meditationViewModel.showAutoDndDialog(context, context2)
                },
                onSetDndMode = { isDndMode ->
                    eventHelper.logEvent("meditation_dnd_changed", mapOf("enabled" to isDndMode.toString()))
                    meditationViewModel.setDndMode(isDndMode, context, context2)
                },
                isDndOn = state.isDndModeOn,
                isLoading = state.isLoading
            )
        }
    }
}

fun NavGraphBuilder.seriesMeditationPlayerNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {
    // The arguments live on this parent route and are read from its back stack entry inside
    // SeriesAudioPlayer.
    navigation<Screens.SeriesMeditationPlayer>(
        startDestination = Screens.SeriesAudioPlayer
    ) {
//        Handles series deep-link or routes normally to meditation player screen
        composable<Screens.SeriesAudioPlayer>(
            deepLinks = listOf(navDeepLink {
                // The deep link matches WEB_LINK followed by the series meditation path.
                uriPattern = Screens.WEB_LINK + Screens.SERIES_MEDITATION_WEB_LINK
            }),
            enterTransition = null,
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = null,
            sizeTransform = null
        ) {
            var isInitialPlay by remember { mutableStateOf(true) }
            val backStackEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.SeriesMeditationPlayer>()
                } catch (e: Exception) {
                    null
                }
            }
            val args = backStackEntry?.toRoute<Screens.SeriesMeditationPlayer>()
            // A negative start index is clamped, so -1 becomes 0.
            val indexAtPlay = args?.indexOfItemToStart?.coerceAtLeast(0)?:0
            val isFromDeepLink = args?.isFromDeeplink ?: false
            val isFromNotification = args?.isFromNotification ?: false
            val seriesId = args?.seriesId ?: ""
            val activityIdAtPlay = args?.activityToPlayId ?: ""
            val imFrom = args?.imFrom ?: ""
            val subSection = args?.subSection ?: ""

            val coroutineScope = rememberCoroutineScope()
            val context = LocalContext.current

//            Share the view model of the parent graph entry when there is one
            val parentRoute = it.destination.parent?.route
            val meditationViewModel: MeditationViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { entry -> hiltViewModel<MeditationViewModel>(entry) } ?: hiltViewModel()
            }
            val uiState by meditationViewModel.meditationDetailsUiState.collectAsState()
            val state by meditationViewModel.meditationDetailsUiState.collectAsState()
            val audioViewModel: AudioViewModel = hiltViewModel()
            val observableAudioState by audioViewModel.observableAudioState.collectAsState()
            val activityToPlay by meditationViewModel.activityToPlay.collectAsState()
            val context2 = levelContext()
            val rewardState by audioViewModel.activityReward.collectAsState()
            val rewardText by remember(rewardState) {
                mutableStateOf(
                    if (rewardState is ActivityReward.Coins) "${(rewardState as ActivityReward.Coins).coins} coins"
                    else "${(rewardState as ActivityReward.Xp).xp} XP"
                )
            }
            // playerType is fixed at "1", so the check below always turns the feedback prompt on.
            val playerType = "1"

            LaunchedEffect(state.isAutoDndDialogVisible) {
                if (state.isAutoDndDialogVisible) {
                    meditationViewModel.showAutoDndDialog(context2, context)
                }
            }

//            Update the series data in the audio view model
            LaunchedEffect(state.seriesData) {
                // isInitialPlay is cleared before anything else, so the series is handed to the
                // audio view model and started only once, even if seriesData is emitted again.
                if (state.seriesData.isNotEmpty() && isInitialPlay) {
                    isInitialPlay = false
                    audioViewModel.setSeriesInAudioViewModel(state.seriesData)
                    // indexOfFirst returns -1 when no series item has the deep-linked id, and the
                    // -1 is coerced to 0. An unknown activity id therefore starts the series at
                    // its first item.
                    val startIndex = if (isFromDeepLink && activityIdAtPlay != "") {
                        state.seriesData.indexOfFirst { activity -> activity.id.toString() == activityIdAtPlay }
                            .coerceAtLeast(0)
                    } else {
                        indexAtPlay
                    }
                    eventHelper.logEvent(
                        "series_meditation_started",
                        mapOf(
                            "series_id" to seriesId,
                            "im_from" to imFrom,
                            "sub_section" to subSection,
                            "player_type" to playerType
                        )
                    )
                    // Launched in the remembered scope rather than the effect's own scope, so
                    // playback is not cancelled when seriesData changes and this effect restarts.
                    coroutineScope.launch {
                        meditationViewModel.playSeriesItem(seriesId, startIndex, context, context2)
                    }
                }
            }

//            Play the activity to play once it has been received
            LaunchedEffect(activityToPlay) {
                activityToPlay?.let { activity ->
                    if (!isInitialPlay) {
                        eventHelper.logEvent(
                            "series_meditation_item_played",
                            mapOf("im_from" to imFrom, "sub_section" to subSection)
                        )
                        coroutineScope.launch {
                            audioViewModel.playActivity(activity, context, context2, navController)
                        }
                    }
                }
            }

//            Observe if service has ended so that we can fire analytics
            LaunchedEffect(audioViewModel.isEnded) {
                if (audioViewModel.isEnded) {
                    audioViewModel.isOpenReward = true
                    eventHelper.logEvent(
                        "series_meditation_completed",
                        mapOf("im_from" to imFrom, "reward" to rewardText)
                    )
                    meditationViewModel.activityToPlay.value?.let { activity ->
                        audioViewModel.reportMeditationV1State(activity.id, context, context2, navController)
                    }
                }
            }

            var showFeedback by remember { mutableStateOf(false) }

//            Decide once whether the feedback prompt is shown
            LaunchedEffect(Unit) {
                // Runs once per composition of this destination. Back click and reward claim
                // switch the prompt off afterwards.
                showFeedback = playerType == "1"
            }

            MeditationPlayerSeriesScreen(
                isFavorite = uiState.favorites,
                eventHelper = eventHelper,
                showFeedback = showFeedback,
                activityToPlay = meditationViewModel.meditationDetailsUiState.value.seriesData.find { activity ->
                    activity.id == audioViewModel.currentPlayingActivityId.toIntOrNull()
                } ?: activityToPlay,
                isEnded = audioViewModel.isEnded,
                observableAudioState = observableAudioState,
                onUIEvent = { uiEvent ->
                    audioViewModel.pause(uiEvent)
                },
                onBackClick = {
                    try {
                        eventHelper.logEvent("series_meditation_closed", mapOf("im_from" to imFrom))
                        showFeedback = false
                        audioViewModel.pause(UIEvents.PlayPause)
                        meditationViewModel.clearActivityToPlay()
                        // The service is stopped on close when the series was opened from a deep
                        // link or a notification.
                        if (isFromDeepLink || isFromNotification) {
                            stopMeditationService(context)
                        }
                        // Reset so that a later single player entry does not start with a pending
                        // room removal.
                        context2.removeUserFromRoom.value = false
                        navController.popBackStack()
                    } catch (e: Exception) {
                    }
                },
                onCloseReward = {},
                insideImage = meditationViewModel.activityToPlay.value?.insideImage ?: "",
                seriesData = uiState.seriesData,
                onPlayNext = { activity ->
                    isInitialPlay = false
                    meditationViewModel.setActivityToPlay(activity)
                    audioViewModel.pause(UIEvents.PlayPause)
                },
                downloadMap = meditationViewModel.downloadStateMap,
                onShareClick = { activity ->
                    eventHelper.logEvent("series_meditation_shared", emptyMap())
                    audioViewModel.pause(UIEvents.PlayPause)
                    meditationViewModel.shareMeditation(activity, context, context2, navController)
                },
                onDownload = { activity ->
                    eventHelper.logEvent("series_meditation_download_clicked", emptyMap())
                    meditationViewModel.downloadSeriesItem(activity, context, context2)
                },
                onFavoriteClick = { activityId, isCurrentLessFav ->
                    eventHelper.logEvent("series_meditation_favorite_clicked", emptyMap())
                    meditationViewModel.addToggleMeditationToFavorites(
                        activityId,
                        isCurrentLessFav,
                        state.seriesItem,
                        context
                    )
                },
                isMeditationFavorite = state.isMeditationFavorite,
                coachName = activityToPlay?.coachName ?: "",
                coachThumbnail = activityToPlay?.coachThumbnail ?: "",
                onFavClick = {
                    eventHelper.logEvent("series_meditation_fav_clicked", emptyMap())
                    meditationViewModel.addMeditationToFavorites(it, context)
                },
                isDndModeOn = state.isDndModeOn,
                onSetDndMode = { isDndMode, seriesId ->
                    eventHelper.logEvent("series_meditation_dnd_changed", mapOf("enabled" to isDndMode.toString()))
                    meditationViewModel.setDndModeById(isDndMode, seriesId)
                },
                seriesItem = state.seriesItem,
                isLoading = state.isLoading,
                onRewardClaimed = { index ->
                    eventHelper.logEvent(
                        "series_meditation_reward_claimed",
                        mapOf("index" to index.toString(), "im_from" to imFrom, "sub_section" to subSection)
                    )
                    showFeedback = false
                }
            )
        }
    }
}

/**
 * Stops playback by sending the STOP_PLAYING_MEDITATION action to MediaPlayerService through
 * startForegroundService. It is sent only while the app reports itself in the foreground. Any
 * failure is caught and ignored, so a stop that is not delivered is silent.
 */
fun stopMeditationService(context: Context) {
    val preferenceManager = DataPreferencesManager(context)
    val stopServiceIntent = Intent(context, MediaPlayerService::class.java)
    stopServiceIntent.action = "STOP_PLAYING_MEDITATION"
    // The exception class caught here exists only from Android 12 (API S), so it is referenced
    // only inside this branch. From that level on, startForegroundService can throw it when the
    // app is not allowed to start a foreground service.
    if ((Build.VERSION.SDK_INT ?: 0) >= Build.VERSION_CODES.S) {
        try {
            // Sent only while the app is in the foreground.
            if (preferenceManager.isAppInForeground()) {
                ContextCompat.startForegroundService(context, stopServiceIntent)
            }
        } catch (e: ForegroundServiceStartNotAllowedException) {
        } catch (e: RuntimeException) {

        }
    } else {
        try {
            if (preferenceManager.isAppInForeground()) {
                ContextCompat.startForegroundService(context, stopServiceIntent)
            }
        } catch (e: Exception) {
        } catch (e: RuntimeException) {

        }
    }
}

/** The same stop, called on the context. */
fun Context.stopMeditationService() = stopMeditationService(this)
