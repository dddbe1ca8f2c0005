/*
 * Registers two nested navigation graphs, one for a single meditation player and one for a series
 * player, each holding one deep-linkable composable destination with all transitions turned off.
 * Each destination reads its typed route arguments from its parent graph's back stack entry,
 * falling back to empty strings, false or zero when that entry is absent. It then gets view
 * models, scoped to the parent entry when one is found, and collects their state flows.
 * LaunchedEffect blocks keyed on state values start loading, playback, end-of-session and
 * permission work, and handler objects built from that shared state are passed to the player
 * screen. A separate function sends a stop action to MediaPlayerService.
 */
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
import kotlin.jvm.internal.Ref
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

/**
 * Builds the single-meditation graph; eventHelper and navController are passed down into every
 * effect helper and screen handler below.
 */
fun NavGraphBuilder.singleMeditationPlayerNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {
    // Navigating to the graph route lands on AudioPlayerScreen; the graph route is the typed
    // object that carries the player's arguments.
    navigation<Screens.MediationPlayer>(
        startDestination = Screens.AudioPlayerScreen
    ) {
        //        Play meditation from deep link or normally
        composable<Screens.AudioPlayerScreen>(
            deepLinks = listOf(navDeepLink {
                // A URI matching the web link prefix joined to the single-meditation path opens
                // this destination directly.
                uriPattern = Screens.WEB_LINK + Screens.SINGLE_MEDITATION_WEB_LINK
            }),
            enterTransition = null,
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = null,
            sizeTransform = null
        ) {
            // The two contexts come from different sources: context from levelContext() and
            // context2 from the composition's Android context; helpers below take both and must be
            // given them in this order.
            val context = levelContext()
            val context2 = LocalContext.current
            // Keyed on the entry, so the lookup reruns only when the entry changes;
            // getBackStackEntry throws if the graph is not on the back stack, and the catch turns
            // that into null so every argument takes its default.
            val backStackEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.MediationPlayer>()
                } catch (e: Exception) {
                    null
                }
            }
            val args = backStackEntry?.toRoute<Screens.MediationPlayer>()
            // With no parent entry, every string argument is "" and every flag false; for example,
            // journeyId "" later makes isFromJourney false.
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
            // A view model scoped to the parent entry is shared by every destination that asks for
            // it with that entry and lives as long as it; if no entry is found, it falls back to
            // one scoped to this destination.
            val groupMeditationViewModel: GroupMeditationViewModel = if (groupParentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(groupParentRoute) }
                parentEntry?.let { entry -> hiltViewModel<GroupMeditationViewModel>(entry) } ?: hiltViewModel()
            }
            // The room details drive groupUsers, so each room update recomposes the screen with
            // the new member list.
            val roomState by groupMeditationViewModel.currentRoomDetails.collectAsState()

//            Observe the room when a room id was received
            LaunchedEffect(roomIdArg) {
                observeGroupRoom(roomIdArg, groupMeditationViewModel)
            }

            val meditationParentRoute = it.destination.parent?.route
            val meditationViewModel: MeditationViewModel = if (meditationParentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(meditationParentRoute) }
                parentEntry?.let { entry -> hiltViewModel<MeditationViewModel>(entry) } ?: hiltViewModel()
            }
            // Unlike the two view models above, the audio view model is always scoped to this
            // destination's own entry.
            val audioViewModel: AudioViewModel = hiltViewModel()
            // The State object, not only its value, is passed to helpers so they read the latest
            // UI state when they run rather than this composition's snapshot.
            val meditationScreenState = meditationViewModel.meditationDetailsUiState.collectAsState()
            val state = meditationScreenState.value
            val observableAudioState by audioViewModel.observableAudioState.collectAsState()
            val journeyState = audioViewModel.journeyState.collectAsState()
            val coroutineScope = rememberCoroutineScope()
            val meditationToPlay = meditationViewModel.activityToPlay.collectAsState()
            val rewardState by audioViewModel.activityReward.collectAsState()
            // Recomputed only when the reward changes; a Coins reward of 20 becomes "20 coins",
            // and any reward that is not Coins is cast to Xp, so an Xp of 15 becomes "15 XP".
            val rewardEarned = remember(rewardState) {
                mutableStateOf(
                    if (rewardState is ActivityReward.Coins) "${(rewardState as ActivityReward.Coins).coins} coins"
                    else "${(rewardState as ActivityReward.Xp).xp} XP"
                )
            }
            // Remembered without a key, the box is seeded from the argument on first composition
            // only; the end handler gets this same box on every run, so any change it makes
            // persists without causing recomposition.
            val isLastSeries = remember { Ref.BooleanRef().apply { element = isLastSeriesArg } }

//            Load the activity to play from the id it was opened with
            LaunchedEffect(Unit) {
                // The Unit key makes the load run once for this composition; afterwards
                // removeUserFromRoom is set to false, and that change restarts the room-removal
                // effect below.
                loadSingleMeditation(context, meditationViewModel, activityIdFromArg, meditationScreenState)
                context.removeUserFromRoom.value = false
            }

//            Once the session ends, go on to the post-activity flow (or the journey finish reward)
            LaunchedEffect(audioViewModel.isEnded) {
                // Keyed on isEnded, this runs on first composition and on each change; the helper
                // gets the remembered reward text and the isLastSeries box so the post-session
                // flow can use both.
                endSingleMeditationIfEnded(
                    audioViewModel, meditationViewModel, context2, isLastSeries, isLastStageArg,
                    isLastJourney, isJourneyFinishRewardShown, journeyId, imFrom, navController,
                    context, eventHelper, seriesId, journeyState, rewardEarned
                )
            }

//            If removeUserFromRoom is true, remove the user from the room
            LaunchedEffect(context.removeUserFromRoom.value) {
                // Keyed on the flag's value, so it runs on first composition and again whenever
                // the flag changes.
                RemoveUserFromRoomEffect(context, roomIdArg, groupMeditationViewModel).run()
            }

            LaunchedEffect(state.isAutoDndDialogVisible) {
                // Re-runs each time the auto-DND dialog visibility flips, passing the State so the
                // effect sees current UI state.
                AutoDndPermissionEffect(context, meditationScreenState, meditationViewModel, context2, audioViewModel).run()
            }

            // Every callback is a handler object built from the state above; groupUsers is empty
            // when no room details have arrived.
            MeditationPlayerScreen(
                isFromJourney = journeyId != "",
                imFrom = imFrom,
                subSection = subSection,
                startPlaying = MeditationStartClick(
                    coroutineScope, context2, meditationToPlay, eventHelper, imFrom, subSection,
                    context, audioViewModel, journeyId, stageId, meditationScreenState
                ),
                response = meditationToPlay.value,
                state = observableAudioState,
                onEvent = AudioUiEventHandler(audioViewModel),
                skipMeditation = SingleMeditationExitAction(
                    context, meditationViewModel, audioViewModel, context2, navController, roomIdArg,
                    groupMeditationViewModel, isFromDeepLink, imFrom, eventHelper
                ),
                bannerUrl = meditationToPlay.value?.insideImage ?: "",
                navigateToMeditateWithFriends = SingleMeditationGroupParentAction(
                    eventHelper, context2, audioViewModel, meditationViewModel, navController
                ),
                groupUsers = roomState?.room_users?.map { roomUser ->
                    roomUser.toDisplayedUser()
                } ?: emptyList(),
                removeFromGroup = SingleMeditationRemoveUserAction(groupMeditationViewModel, roomIdArg),
                onDownload = SingleMeditationDownloadClick(
                    eventHelper, meditationViewModel, context2, context, navController, audioViewModel
                ),
                downloadState = state.singleMeditationDownloadedState,
                onFavorite = SingleMeditationFavouriteClick(eventHelper, meditationViewModel, meditationScreenState, meditationToPlay),
                isFavorite = state.isMeditationFavorite,
                isFromDownloads = isFromDownloads,
                onShare = SingleMeditationShareClick(eventHelper, meditationViewModel, meditationToPlay),
                onDelete = SingleMeditationDeleteClick(eventHelper, meditationViewModel, context, context2),
                onDndToggled = SingleMeditationDndClick(eventHelper, meditationViewModel, context, context2),
                isDndOn = state.isDndModeOn,
                isLoading = state.isLoading
            )
        }
    }
}

/**
 * Builds the series graph the same way: typed route arguments, a deep link and a player
 * destination with no transitions.
 */
fun NavGraphBuilder.seriesMeditationPlayerNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {
    navigation<Screens.SeriesMeditationPlayer>(
        startDestination = Screens.SeriesAudioPlayer
    ) {
//        Handles series deep-link or routes normally to meditation player screen
        composable<Screens.SeriesAudioPlayer>(
            deepLinks = listOf(navDeepLink {
                uriPattern = Screens.WEB_LINK + Screens.SERIES_MEDITATION_WEB_LINK
            }),
            enterTransition = null,
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = null,
            sizeTransform = null
        ) {
            // True until the first series item has been handled; it is shared with the load effect
            // and the item-played handler, and it gates the effect that reacts to later activity
            // changes.
            val isFirstPlay = remember { mutableStateOf(true) }
            // Same guarded lookup as the single player: a missing graph entry yields null and
            // default arguments.
            val backStackEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.SeriesMeditationPlayer>()
                } catch (e: Exception) {
                    null
                }
            }
            val args = backStackEntry?.toRoute<Screens.SeriesMeditationPlayer>()
            // Negative indexes are raised to zero and a missing one becomes zero, so -1 and null
            // both start at the first item.
            val indexAtPlay = args?.indexOfItemToStart?.coerceAtLeast(0)?:0
            val isFromDeepLink = args?.isFromDeeplink ?: false
            val isFromNotification = args?.isFromNotification ?: false
            val seriesId = args?.seriesId ?: ""
            val activityIdAtPlay = args?.activityToPlayId ?: ""
            val imFrom = args?.imFrom ?: ""
            val subSection = args?.subSection ?: ""
            // "1" asks the player to scroll to the item being played.
            val shouldScroll = if (args?.shouldScroll == true) "1" else "0"
            // Remembered once from the argument; the screen, the exit action and the scroll-start
            // handler all read or change this one state.
            val scrollPlayerState = remember { mutableStateOf(args?.shouldScroll ?: false) }

            val coroutineScope = rememberCoroutineScope()
            // Here context is the composition's Android context and context2 comes from
            // levelContext(), the reverse of the naming in the single player.
            val context = LocalContext.current

//            Share the view model of the parent graph entry when there is one
            val parentRoute = it.destination.parent?.route
            // Scoped to the parent entry when one is found, so other destinations with that entry
            // share this series data and favourites.
            val meditationViewModel: MeditationViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { entry -> hiltViewModel<MeditationViewModel>(entry) } ?: hiltViewModel()
            }
            val uiState = meditationViewModel.meditationDetailsUiState.collectAsState()
            val state = uiState.value
            val audioViewModel: AudioViewModel = hiltViewModel()
            val observableAudioState by audioViewModel.observableAudioState.collectAsState()
            val meditationToPlay = meditationViewModel.activityToPlay.collectAsState()
            val context2 = levelContext()
            val rewardState by audioViewModel.activityReward.collectAsState()
            // Same reward text as the single player: Coins of 20 give "20 coins", and anything
            // else is read as Xp.
            val rewardEarned = remember(rewardState) {
                mutableStateOf(
                    if (rewardState is ActivityReward.Coins) "${(rewardState as ActivityReward.Coins).coins} coins"
                    else "${(rewardState as ActivityReward.Xp).xp} XP"
                )
            }

            LaunchedEffect(state.isAutoDndDialogVisible) {
                // Re-runs each time the auto-DND dialog visibility flips.
                showAutoDndPermissionDialogIfVisible(context2, uiState, meditationViewModel, context)
            }

//            Load the series, then play it from the item asked for once its data is there
            LaunchedEffect(state.seriesData.isNotEmpty()) {
                // Keyed on a boolean, so it runs on first composition and again each time
                // seriesData goes between empty and non-empty, letting one helper first load the
                // series and later play it from indexAtPlay or activityIdAtPlay.
                loadOrPlaySeriesMeditation(
                    coroutineScope, meditationViewModel, seriesId, activityIdAtPlay, isFromDeepLink, imFrom,
                    audioViewModel, uiState, context, shouldScroll, eventHelper, subSection, indexAtPlay,
                    context2, isFirstPlay
                )
            }

//            Play the activity to play once another series item has been chosen
            LaunchedEffect(meditationToPlay.value) {
                // Skips the first value so that the initial item, already handled by the load
                // effect, is not played a second time.
                if (!isFirstPlay.value) {
                    playOrPaySeriesMeditation(
                        context2, navController, context, eventHelper, audioViewModel, coroutineScope,
                        meditationToPlay, imFrom, subSection, isFirstPlay
                    )
                }
            }

            // The screen gets the series list, the download map and handler objects that share the
            // view models and the scroll state.
            MeditationPlayerSeriesScreen(
                favorites = state.favorites,
                eventHelper = eventHelper,
                shouldScroll = scrollPlayerState.value,
                currentPlayingActivity = meditationToPlay.value,
                hasEnded = audioViewModel.isEnded,
                state = observableAudioState,
                onEvent = AudioUiEventsHandler(audioViewModel),
                skipMeditation = SeriesMeditationExitAction(
                    context2, meditationViewModel, audioViewModel, context, navController,
                    isFromDeepLink, isFromNotification, imFrom, eventHelper, scrollPlayerState
                ),
                onAudioEnded = {
                    coroutineScope.launch {
                        // Runs in the remembered coroutine scope, so the post-activity work is
                        // cancelled if this destination leaves composition.
                        seriesMeditationPostActivity(
                            audioViewModel, meditationViewModel, context, eventHelper, context2, imFrom,
                            navController, rewardEarned
                        )
                    }
                },
                bannerUrl = meditationToPlay.value?.insideImage ?: "",
                seriesItems = state.seriesData,
                onSeriesItemPlayed = SeriesItemPlayedHandler(audioViewModel, meditationViewModel, isFirstPlay),
                downloadMap = meditationViewModel.downloadStateMap,
                onDownloadClicked = SeriesDownloadClickHandler(
                    eventHelper, meditationViewModel, context, context2, audioViewModel, navController
                ),
                onDelete = DeleteActivityHandler(eventHelper, context2, meditationViewModel, context),
                onFavorite = FavouriteToggleHandler(context, eventHelper, meditationViewModel, uiState),
                isFavorite = state.isMeditationFavorite,
                coachName = meditationToPlay.value?.coachName ?: "",
                coachThumbnail = meditationToPlay.value?.coachThumbnail ?: "",
                onDndToggled = DndToggleHandler(eventHelper, meditationViewModel, context),
                isDndOn = state.isDndModeOn,
                onShare = ShareHandler(eventHelper, meditationViewModel),
                seriesDetails = state.seriesItem,
                isLoading = state.isLoading,
                onScrollStart = StartPlaybackHandler(eventHelper, imFrom, subSection, scrollPlayerState)
            )
        }
    }
}

/**
 * Sends an intent with the STOP_PLAYING_MEDITATION action to MediaPlayerService, but only when the
 * stored preference reports the app as in the foreground; otherwise nothing is sent.
 */
fun stopMeditationService(context: Context) {
    val preferenceManager = DataPreferencesManager(context)
    val stopServiceIntent = Intent(context, MediaPlayerService::class.java)
    stopServiceIntent.action = "STOP_PLAYING_MEDITATION"
    // Both branches make the same call and differ only in what they catch; from API 31 the
    // platform can refuse a foreground service start with
    // ForegroundServiceStartNotAllowedException.
    if ((Build.VERSION.SDK_INT ?: 0) >= Build.VERSION_CODES.S) {
        try {
            // Any caught failure is dropped silently, so the stop intent is lost rather than
            // crashing the caller.
            if (preferenceManager.isAppInForeground()) {
                ContextCompat.startForegroundService(context, stopServiceIntent)
            }
        } catch (e: ForegroundServiceStartNotAllowedException) {
        } catch (e: RuntimeException) {

        }
    } else {
        try {
            if (preferenceManager.isAppInForeground()) {
                // Below API 31 any Exception from the start is caught and ignored.
                ContextCompat.startForegroundService(context, stopServiceIntent)
            }
        } catch (e: Exception) {
        } catch (e: RuntimeException) {

        }
    }
}

/** The same stop, called on the context. */
@JvmName("stopMeditationServiceOfContext")
fun Context.stopMeditationService() = stopMeditationService(this)
