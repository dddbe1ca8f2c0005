/*
 * Builds the nested downloads graph: the downloads list screen, offline players for meditation,
 * music and sleep, an offline workout details screen and the offline workout video graph. Every
 * screen gets the same DownloadsViewModel by scoping it to the graph's back stack entry rather
 * than to its own. The players read the activity to play from that shared model's activityToPlay.
 * Each player also creates its own feature and AudioViewModel instances, scoped to its own
 * destination. It collects their state flows into Compose state and starts loading or playback in
 * effects keyed on the activity.
 */
package level.game.utils

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import level.game.level_core.domain.ActivityResponse
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.SingleWorkoutDetailsScreen
import level.game.feature_downloads.presentation.DownloadsScreen
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MeditationPlayerScreen
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_media_player.audio.presentation.SleepPlayerScreen
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_media_player.video.ui.offlineWorkoutVideoPlayerNavigation
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_music.presentation.MusicViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

/**
 * Extension on NavGraphBuilder, so the caller adds this graph inside its own NavHost; the same
 * navController and eventHelper are captured by every destination and handler below.
 */
fun NavGraphBuilder.downloadsNavigation(navController: NavHostController, eventHelper: EventHelper) {
    // Navigating to Screens.DownloadsNavigation opens DownloadsScreen first, and the graph's own
    // back stack entry keeps the DownloadsNavigation route arguments that the list screen reads
    // later.
    navigation<Screens.DownloadsNavigation>(startDestination = Screens.DownloadsScreen) {
        // DOWNLOADS SCREEN
        composable<Screens.DownloadsScreen> { navBackStackEntry ->
            val parentNavGraphRoute = navBackStackEntry.destination.parent?.route
            // hiltViewModel(parentEntry) ties the model to the graph entry, so the list and the
            // offline players get one instance while the graph stays on the back stack; if there
            // is no parent route or the lookup returns null, it falls back to this destination's
            // own scope, and a model made that way is not shared.
            val downloadsViewmodel: DownloadsViewModel =
                if (parentNavGraphRoute != null) {
                    // Keyed on navBackStackEntry so the back stack lookup runs once per entry and
                    // is not repeated on every recomposition.
                    val parentNavGraphEntry = remember(navBackStackEntry) {
                        navController.getSafeBackStackEntry(parentNavGraphRoute)
                    }
                    parentNavGraphEntry?.let { parentEntry ->
                        hiltViewModel(parentEntry)
                    } ?: hiltViewModel()
                } else {
                    hiltViewModel()
                }

            // collectAsState with no initial value reads the flow's current value, so the first
            // frame already has the state and later emissions recompose the screen.
            val downloadsScreenUiState = downloadsViewmodel.downloadsScreenState.collectAsState()

            // Extract activityType from the downloads graph route arguments
            val downloadsNavigationEntry = remember(navBackStackEntry) {
                // getBackStackEntry throws IllegalArgumentException when no such entry is on the
                // back stack; catching it turns that case into null instead of a crash.
                try {
                    navController.getBackStackEntry<Screens.DownloadsNavigation>()
                } catch (e: Exception) {
                    null
                }
            }
            // toRoute decodes the graph entry's arguments back into Screens.DownloadsNavigation;
            // when the entry could not be found, activityType falls back to 0.
            val activityType = downloadsNavigationEntry?.toRoute<Screens.DownloadsNavigation>()?.activityType ?: 0

            // Loads the downloaded activities of the type the graph was opened with, unless they
            // are already there.
            LaunchedEffect(Unit) {
                // With Unit as the key this runs once each time the destination enters
                // composition, not on recompositions; activityType is read from the first
                // composition.
                fetchDownloadedItemsIfEmpty(downloadsViewmodel, activityType, downloadsScreenUiState)
            }
            val levelContext = levelContext()

            DownloadsScreen(
                eventHelper = eventHelper,
                downloadUiState = downloadsScreenUiState.value,
                onBack = { navController.popBackStack() },
                // The played activity is stored in the shared view model; its offline player reads
                // it back from activityToPlay.
                onActivityClicked = ActivityPlayedHandler(downloadsViewmodel, eventHelper, navController, levelContext),
                onEvents = DownloadEventsForwarder(downloadsViewmodel),
                activitiesToDelete = downloadsViewmodel.selectedActivitiesToDelete
            )
        }

        // OFFLINE MEDITATION PLAYER
        composable<Screens.OfflineAudioMeditationPlayer> { navBackStackEntry ->
            val downloadsViewmodel = downloadsViewModelOf(navController, navBackStackEntry)
            // These view models have no owner argument, so they are scoped to this player's
            // destination entry and are not shared with the list screen or the other players.
            val meditationViewModel: MeditationViewModel = hiltViewModel()
            val audioPlayerViewModel: AudioViewModel = hiltViewModel()
            val downloadedActivity = downloadsViewmodel.activityToPlay.collectAsState()
            val meditationState = meditationViewModel.meditationDetailsUiState.collectAsState()
            val audioState = audioPlayerViewModel.observableAudioState.collectAsState()
            val context = LocalContext.current
            val levelContext = levelContext()
            // Keyed on the shared model's current activity, so the effect is cancelled and
            // restarted whenever activityToPlay changes, including the change from null to a
            // value.
            LaunchedEffect(downloadedActivity.value) {
                playDownloadedMeditation(meditationViewModel, downloadedActivity)
            }
            // A default ActivityResponse stands in while activityToPlay is null, so the handlers
            // below always get a non-null activity.
            val activity = downloadedActivity.value ?: ActivityResponse()
            // remember is keyed on activity, so a new activity gives a fresh state holder and
            // drops any value written into the old one; handlers built from activityState read it
            // at call time.
            val activityState = remember(activity) { mutableStateOf(activity) }
            // Download state, loading flag and group users are passed as fixed values instead of
            // collected state; favourite and do-not-disturb come from meditationState.
            MeditationPlayerScreen(
                imFrom = "My Download",
                subSection = "Mind",
                startPlaying = DownloadsNavigationStartActivityAction(context, activityState, eventHelper, audioPlayerViewModel),
                response = downloadedActivity.value,
                state = audioState.value,
                onEvent = DownloadsNavigationUiEventsCallback(audioPlayerViewModel),
                skipMeditation = DownloadsNavigationSkipActivityAction(context, audioPlayerViewModel, navController, activityState, eventHelper),
                bannerUrl = downloadedActivity.value?.insideImage ?: "",
                navigateToMeditateWithFriends = DownloadsNavigationMeditateWithFriendsNoOp,
                groupUsers = emptyList(),
                removeFromGroup = DownloadsNavigationRemoveFromGroupNoOp,
                onDownload = DownloadsNavigationDownloadNoOp,
                downloadState = DownloadProgress.DownloadFinished,
                onFavorite = DownloadsNavigationNoOpFirst,
                isFavorite = meditationState.value.isMeditationFavorite,
                isFromDownloads = true,
                onShare = DownloadsNavigationNoOpSecond,
                onDelete = ToggleDeleteDialog(downloadedActivity, levelContext, meditationViewModel, context),
                onDndToggled = DndModeToggleHandler(meditationViewModel, levelContext, context),
                isDndOn = meditationState.value.isDndModeOn,
                isLoading = false
            )
        }

        // OFFLINE MUSIC PLAYER
        composable<Screens.OfflineMusicPlayer> { navBackStackEntry ->
            val downloadsViewmodel = downloadsViewModelOf(navController, navBackStackEntry)
            val musicViewModel: MusicViewModel = hiltViewModel()
            val audioPlayerViewModel: AudioViewModel = hiltViewModel()
            val downloadedActivity = downloadsViewmodel.activityToPlay.collectAsState()
            val activity = downloadedActivity.value ?: ActivityResponse()
            val activityState = remember(activity) { mutableStateOf(activity) }
            val musicState = musicViewModel.musicScreenState.collectAsState()
            val audioState = audioPlayerViewModel.observableAudioState.collectAsState()
            val context = LocalContext.current
            val levelContext = levelContext()
            // Unlike the meditation player, the key is the resolved activity, including the
            // default one used while activityToPlay is null.
            LaunchedEffect(activity) {
                // The constructed object is invoked at once inside the effect coroutine, so its
                // work is cancelled if the key changes or the destination leaves composition.
                DownloadsNavigationPlayActivityCoroutine(
                    activityState, musicViewModel, downloadsViewmodel, eventHelper, audioPlayerViewModel, context
                )()
            }
            // activityId is taken from the resolved activity, so while activityToPlay is null it
            // is the id of the default ActivityResponse turned into a string.
            MusicPlayerScreen(
                activityId = activity.id.toString(),
                imFrom = "My Download",
                eventHelper = eventHelper,
                state = audioState.value,
                onProgress = DownloadsNavigationSeekCallback(audioPlayerViewModel),
                onEvent = AudioUiEventForwarder(audioPlayerViewModel),
                activityName = audioPlayerViewModel.currentSelectedAudio.trackName,
                downloadProgress = musicState.value.currentActivityDownloadProgress,
                isFavorite = musicState.value.isCurrentActivityFavorite,
                onDeleteClicked = DownloadsNavigationDeleteAction(activityState, levelContext, musicViewModel, context),
                onDownloadClicked = DownloadsNavigationDownloadMusicAction(musicState, musicViewModel, context),
                onFavoriteToggled = FavoriteCurrentMusicAction(musicState, musicViewModel),
                fromDownloads = true,
                updateLastPlayedActivity = MusicLastPlayedUpdate(musicViewModel),
                onShare = ShareMusicAction(eventHelper, musicViewModel, context),
                thumbnailUrl = activity.insideImage ?: "",
                onBack = StopAndResetAudioAction(context, audioPlayerViewModel, navController),
                musicChangedEvent = DownloadsNavigationMusicChangeEvent(musicState, eventHelper, audioPlayerViewModel)
            )
        }

        // OFFLINE WORKOUT DETAILS
        composable<Screens.OfflineWorkoutDetailsScreen> { navBackStackEntry ->
            val downloadsViewmodel = downloadsViewModelOf(navController, navBackStackEntry)
            // Scoped to this destination; the workout data shown comes from workoutState, which
            // this effect loads from the downloaded activity.
            val workoutViewModel: BodySectionViewModel = hiltViewModel()
            val downloadedActivity = downloadsViewmodel.activityToPlay.collectAsState()
            val workoutState = workoutViewModel.singleWorkoutScreenState.collectAsState()
            // The loader object is passed as the effect's suspend block, so it runs again each
            // time activityToPlay changes.
            LaunchedEffect(downloadedActivity.value, DownloadedWorkoutLoader(downloadedActivity, workoutViewModel))
            SingleWorkoutDetailsScreen(
                eventHelper = eventHelper,
                singleWorkoutScreenState = workoutState.value,
                onEvent = WorkoutViewModelEventForwarder(workoutViewModel),
                startWorkout = OfflineWorkoutOpener(eventHelper, workoutState, navController),
                isFromDownloads = true,
                onBack = { navController.popBackStack() },
                navigateToPayments = {}
            )
        }

        // The offline workout video player graph.
        offlineWorkoutVideoPlayerNavigation(navController)

        // OFFLINE SLEEP PLAYER

        composable<Screens.OfflineSleepPlayer> { navBackStackEntry ->
            val downloadsViewmodel = downloadsViewModelOf(navController, navBackStackEntry)
            val sleepViewModel: SleepViewModel = hiltViewModel()
            val audioPlayerViewModel: AudioViewModel = hiltViewModel()
            val downloadedActivity = downloadsViewmodel.activityToPlay.collectAsState()
            val sleepState = sleepViewModel.sleepUiState.collectAsState()
            val audioState = audioPlayerViewModel.observableAudioState.collectAsState()
            val context = LocalContext.current
            val levelContext = levelContext()
            // Same pattern as the workout screen: the starter is the effect block and reruns when
            // the downloaded activity changes.
            LaunchedEffect(downloadedActivity.value, SleepActivityStarter(audioPlayerViewModel, context, downloadedActivity, eventHelper))
            // onAudioEnded builds a stop action and calls it with true; skipSleep hands the same
            // kind of action to the screen, which supplies the argument itself.
            SleepPlayerScreen(
                helper = eventHelper,
                response = downloadedActivity.value,
                hasEnded = audioPlayerViewModel.isEnded,
                state = audioState.value,
                onEvent = AudioUiEventsRef(audioPlayerViewModel),
                onAudioEnded = { DownloadsNavigationStopAction(navController, audioPlayerViewModel, context, downloadedActivity, eventHelper)(true) },
                bannerUrl = downloadedActivity.value?.insideImage ?: "",
                skipSleep = DownloadsNavigationStopAction(navController, audioPlayerViewModel, context, downloadedActivity, eventHelper),
                isFavorite = sleepState.value.isSleepFavorite,
                onFavoriteToggled = {},
                onDownload = {},
                downloadProgress = DownloadProgress.DownloadFinished,
                isFromDownloads = true,
                onTimerSet = { stoppageTime -> stoppageTime?.let(DownloadsNavigationSleepTimerSetAction(sleepViewModel)) },
                currentTimer = sleepViewModel.currentTimer,
                onShare = {},
                onDelete = DeleteSleepActivityPrompt(downloadedActivity, levelContext, sleepViewModel, context)
            )
        }
    }
}

/** The downloads view model of the downloads graph, shared by its screens. */
@Composable
private fun downloadsViewModelOf(navController: NavHostController, entry: NavBackStackEntry): DownloadsViewModel {
    // A destination with no parent graph has nothing to share, so the model is scoped to the
    // destination itself.
    val parentRoute = entry.destination.parent?.route ?: return hiltViewModel()
    // Remembered per entry so the graph entry lookup is not repeated on recomposition; it may
    // still yield null.
    val parentEntry = remember(entry) { navController.getSafeBackStackEntry(parentRoute) }
    // Uses the graph entry as the ViewModelStoreOwner so all callers get the list screen's
    // instance, falling back to the destination's own scope when the lookup gave null.
    return parentEntry?.let { hiltViewModel<DownloadsViewModel>(it) } ?: hiltViewModel()
}
