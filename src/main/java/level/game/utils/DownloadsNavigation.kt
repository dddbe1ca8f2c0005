package level.game.utils

import androidx.compose.runtime.LaunchedEffect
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

fun NavGraphBuilder.downloadsNavigation(navController: NavHostController, eventHelper: EventHelper) {
    navigation<Screens.DownloadsNavigation>(startDestination = Screens.DownloadsScreen) {
        // DOWNLOADS SCREEN
        composable<Screens.DownloadsScreen> { navBackStackEntry ->
            val parentNavGraphRoute = navBackStackEntry.destination.parent?.route
            // The view model is scoped to the downloads graph's back stack entry, so this screen
            // and the player destinations below share one instance. The activity stored here with
            // updateActivityToPlay is what the players read back from activityToPlay. If the
            // parent entry cannot be found, the fallback instance belongs to this destination only
            // and does not share that state.
            val downloadsViewmodel: DownloadsViewModel =
                if (parentNavGraphRoute != null) {
                    val parentNavGraphEntry = remember(navBackStackEntry) {
                        navController.getSafeBackStackEntry(parentNavGraphRoute)
                    }
                    parentNavGraphEntry?.let { parentEntry ->
                        hiltViewModel(parentEntry)
                    } ?: hiltViewModel()
                } else {
                    hiltViewModel()
                }

            val downloadsScreenUiState = downloadsViewmodel.downloadsScreenState.collectAsState()

            // Extract activityType from the downloads graph route arguments
            val downloadsNavigationEntry = remember(navBackStackEntry) {
                // getBackStackEntry throws when no DownloadsNavigation entry is on the back stack.
                // The exception is turned into null so the screen still composes.
                try {
                    navController.getBackStackEntry<Screens.DownloadsNavigation>()
                } catch (e: Exception) {
                    null
                }
            }
            // The type falls back to 0 when the graph entry is missing or carries no activityType.
            val activityType = downloadsNavigationEntry?.toRoute<Screens.DownloadsNavigation>()?.activityType ?: 0

            // this is the DownloadScreenActivity Type from the bottomBar
            LaunchedEffect(Unit) {
                // change the UI state to refresh the lists of Downloaded Activities
                if (downloadsScreenUiState.value.sectionName == ActivitySectionEnum.All) {
                    // The section is switched only while it is still All, so a section already
                    // chosen is not overwritten. This matters because this effect runs again each
                    // time the screen re-enters composition.
                    downloadsViewmodel.changeDownloadsScreenSection(activityType)
                }

                // cancel meditation player functions
                if (downloadsViewmodel.audioState != null) {
                    downloadsViewmodel.onUiEvents(UIEvents.DeleteAllPlayersItems)
                    downloadsViewmodel.mediaController?.release()
                    downloadsViewmodel.observableAudioState.value = null
                }
            }

            DownloadsScreen(
                eventHelper = eventHelper,
                uiState = downloadsScreenUiState.value,
                navigateBack = { navController.popBackStack() },
                onActivityClick = { activity ->
                    when (activity.contentType) {
                        // Navigation happens only with a non-null id, but the event helper and
                        // activityToPlay updates below still run when the id is null.
                        ContentType.Meditations.value -> {
                            activity.activityId?.let { id ->
                                navController.navigate(Screens.OfflineAudioMeditationPlayer(id))
                            }
                            eventHelper.updateActivityId(activity.activityId)
                            eventHelper.updateActivityAudioDuration(activity.activityId)
                            // Only the meditation branch resets the lab exercise count. The
                            // workout path sets it later, in the play handler of the details
                            // screen.
                            eventHelper.updateTotalLabExercises(null) // non-lab content
                            downloadsViewmodel.updateActivityToPlay(activity.toActivityResponse())
                        }
                        ContentType.Music.value -> {
                            activity.activityId?.let { id ->
                                navController.navigate(Screens.OfflineMusicPlayer(id))
                            }
                            eventHelper.updateActivityId(activity.activityId)
                            eventHelper.updateActivityAudioDuration(activity.activityId)
                            downloadsViewmodel.updateActivityToPlay(activity.toActivityResponse())
                        }
                        ContentType.PremiumAudio.value -> {
                            activity.activityId?.let { id ->
                                navController.navigate(Screens.OfflineSleepPlayer(id))
                            }
                            eventHelper.updateActivityId(activity.activityId)
                            eventHelper.updateActivityAudioDuration(activity.activityId)
                            downloadsViewmodel.updateActivityToPlay(activity.toActivityResponse())
                        }
                        ContentType.Workouts.value -> {
                            activity.activityId?.let { id ->
                                navController.navigate(Screens.OfflineWorkoutDetailsScreen(id))
                            }
                            eventHelper.updateActivityId(activity.activityId)
                            eventHelper.updateActivityAudioDuration(activity.activityId)
                            // The workout details screen reads activityToPlay only once, so this
                            // call must stay in the same click handler as the navigation.
                            downloadsViewmodel.updateActivityToPlay(activity.toActivityResponse())
                        }

                        else -> Unit
                    }
                },
                onActivityDeleteClicked = downloadsViewmodel::onSelectedDeleteActivitiesListChange,
                selectedActivitiesToDelete = downloadsViewmodel.selectedActivitiesToDelete,
            )
        }

        composable<Screens.OfflineAudioMeditationPlayer> { navBackStackEntry ->
            // context
            val context = LocalContext.current
            // parent nav graph
            val parentNavGraphRoute = navBackStackEntry.destination.parent?.route
            // view models
            val meditationViewModel: MeditationViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }
            // Unlike the music and sleep players, this AudioViewModel is scoped to this
            // destination alone. It is not shared with the rest of the downloads graph.
            val audioViewModel: AudioViewModel = hiltViewModel()

            // UI States
            val meditationUiState = meditationViewModel.meditationDetailsUiState.collectAsState()
            val observableAudioState = audioViewModel.observableAudioState.collectAsState()

            // new coroutine
            val newCoScope = rememberCoroutineScope()

            // This resolves to the same graph-scoped DownloadsViewModel as the downloads screen,
            // so activityToPlay holds the item tapped there. A destination-scoped fallback would
            // start without that activity.
            val downloadsViewmodel: DownloadsViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }

            // Get the activity from DownloadsViewModel
            val activity = downloadsViewmodel.activityToPlay.collectAsState()

            // levelContext
            val levelContext = levelContext()

            // effect to update meditation ViewModel with the passed activity
            LaunchedEffect(activity.value) {
                activity.value?.let {
                    meditationViewModel.updateMeditationActivityToPlay(it)
                }
            }

            // cancel when complete function
            LaunchedEffect(audioViewModel.isCompletedApiCalled) {
                if (audioViewModel.isCompletedApiCalled) {
                    // The receiver of also is discarded. Only the onUiEvents call has an effect.
                    UIEvents.StopButtonClick.also { audioViewModel.onUiEvents(UIEvents.StopButtonClick) }
                    audioViewModel.insertActivityIntoDB(context)
                }
            }

            // handle completion of meditation
            LaunchedEffect(audioViewModel.isEnded) {
                // The activity is recorded before popping, so the write starts while this
                // destination is still on the back stack.
                if (audioViewModel.isEnded) {
                    audioViewModel.insertActivityIntoDB(context)
                    navController.popBackStack()
                }
            }

            MeditationPlayerScreen(
                observableAudioState = observableAudioState.value,
                currentPlayedMeditationImage = meditationViewModel.activityToPlay.value?.insideImage ?: "",
                activity = activity.value,
                onPlayButtonClick = {
                    UIEvents.PlayPauseButtonClick
                        .also { audioViewModel.onUiEvents(UIEvents.PlayPauseButtonClick) }
                        .also {
                            // do not call player_on event if content is locked
                            if (activity.value?.isActivityLocked == false) {
                                // player on event
                                // Only call player_on if this is a different content than last one played
                                if (eventHelper.shouldCallPlayerEvent(activity.value?.activityId)) {
                                    // totalDuration is truncated by toInt, and a missing title
                                    // becomes an empty string.
                                    eventHelper.playerOn(
                                        audioViewModel.totalDuration.toInt(),
                                        audioViewModel.observableAudioState.value?.audioDto
                                            ?.media_metadata?.album_or_podcast_title.orEmpty(),
                                        0
                                    )
                                    // Update the last content that called player_on
                                    eventHelper.updateLastContentWithPlayerOnCalled(activity.value?.activityId)
                                }
                            }
                        }
                },
                uiEvent = { audioViewModel.onUiEvents(it) },
                downloadAvailable = false,
                onDownloadButtonClick = {
                    activity.value?.let { activity ->
                        if (activity.isDownloaded()) {
                            // The download page opens only for an already downloaded activity. A
                            // missing audio url is sent as an empty string.
                            navController.navigate(
                                Screens.DownloadPage(
                                    activityAudioUrl = activity.activity_audio_url.orEmpty()
                                )
                            )
                        }
                    }
                },
                shareButtonOnClick = { },
                displayedUsers = emptyList(),
                onDisplayedUsersClick = { },
                onInviteUsersClick = { },
                isFavorite = meditationUiState.value.isMeditationFavorite,
                isDownloading = true,
                updateFavoriteClick = {
                    meditationViewModel.updateMeditationFavoriteStatus(activity.value)
                },
                singleMeditationDownloadedState = meditationUiState.value.singleMeditationDownloadedState,
                downloadMeditationsClick = { },
                timerOnClick = { },
                isDndModeOn = meditationUiState.value.isDndModeOn,
                skipMediaPlayer = { operation ->
                    when (operation) {
                        "+10" -> {
                            meditationViewModel.onSkipPlayerForward10Seconds(context)
                        }
                        "-10" -> {
                            meditationViewModel.onSkipPlayerBackward10Seconds(context)
                        }
                    }
                }
            )
        }

        composable<Screens.OfflineMusicPlayer> { navBackStackEntry ->
            // parent nav graph
            val parentNavGraphRoute = navBackStackEntry.destination.parent?.route

            // VIEW MODELS
            val audioViewModel: AudioViewModel = if (parentNavGraphRoute != null) {
                // Here the AudioViewModel is scoped to the downloads graph, so audio state is
                // shared with the other destinations of this graph.
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }
            val musicViewModel: MusicViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }

            // UI STATES
            val musicScreenUiState = musicViewModel.musicScreenState.collectAsState()
            val observableAudioState = audioViewModel.observableAudioState.collectAsState()

            // CONTEXT
            val context = LocalContext.current

            // Get the activity from DownloadsViewModel
            val downloadsViewmodel: DownloadsViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }
            val activity = downloadsViewmodel.activityToPlay.collectAsState()

            // level context
            val levelContext = levelContext()

            // LAUNCHED EFFECTS
            LaunchedEffect(activity.value) {
                // Music and PremiumAudio both load through musicViewModel and differ only in the
                // activity type recorded for events. Other types are left untouched.
                activity.value?.let {
                    when (it.contentType) {
                        ContentType.Music.value -> {
                            // for music
                            musicViewModel.updateMusicActivityToPlay(it)
                            eventHelper.updateCurrentActivityType(ActivityType.Music)
                        }
                        ContentType.PremiumAudio.value -> {
                            // for sleep (Premium Audio)
                            musicViewModel.updateMusicActivityToPlay(it)
                            eventHelper.updateCurrentActivityType(ActivityType.PremiumAudio)
                        }
                        else -> Unit
                    }
                }
            }

            MusicPlayerScreen(
                observableAudioState = observableAudioState.value,
                currentAudio = audioViewModel.currentSelectedAudio.trackName,
                currentPlayedMusicState = musicViewModel.musicIdToDownloadStateMap[musicScreenUiState.value.currentPlayedMusic?.id]
                    ?: DownloadProgress.NotDownloaded,
                currentAudioState = audioViewModel.isCurrentActivityFavorite,
                isDownloading = true,
                onPlayButtonClick = {
                    UIEvents.PlayPauseButtonClick
                        .also { audioViewModel.onUiEvents(UIEvents.PlayPauseButtonClick) }
                        .also {
                            // do not call player_on event if content is locked
                            if (musicScreenUiState.value.currentPlayedMusic?.isActivityLocked == false) {
                                // player on event
                                // Only call player_on if this is a different content than last one played
                                if (eventHelper.shouldCallPlayerEvent(musicScreenUiState.value.currentPlayedMusic?.activityId)) {
                                    eventHelper.playerOn(
                                        audioViewModel.totalDuration.toInt(),
                                        audioViewModel.observableAudioState.value?.audioDto
                                            ?.media_metadata?.album_or_podcast_title.orEmpty(),
                                        0
                                    )
                                    // Update the last content that called player_on
                                    eventHelper.updateLastContentWithPlayerOnCalled(musicScreenUiState.value.currentPlayedMusic?.activityId)
                                }
                            }
                        }
                },
                skipNextTrack = { audioViewModel.onSkipNextTrack() },
                skipPreviousTrack = { audioViewModel.onSkipPreviousTrack() },
                onFavoriteClick = {
                    musicViewModel.updateMusicFavoriteStatus(
                        audioDto = musicScreenUiState.value.currentPlayedAudioDto,
                        album = musicScreenUiState.value.currentPlayedAlbum
                    )
                },
                onDownloadButtonClick = {
                    musicViewModel.downloadMusicActivity(
                        context = context,
                        currentActivityType = musicScreenUiState.value.currentPlayedMusic?.contentType,
                        album = musicScreenUiState.value.currentPlayedAlbum,
                        audioDto = musicScreenUiState.value.currentPlayedAudioDto,
                        enqueueNotification = {
                            musicScreenUiState.value.currentPlayedMusic?.let { activity ->
                                OliDownloadWorker.enqueueDownloads(
                                    context = context,
                                    downloadUrl = UrlsMapper.mapToDownloadURL(
                                        type = activity.contentType, body = activity.activityId
                                    ),
                                    fileName = EncryptionUtils.encrypt(activity.activity_audio_url),
                                    fileType = activity.contentType,
                                    videoFolderPathname = "",
                                    thumbnailFolderPathname = ""
                                )
                            }
                        }
                    )
                },
                resetPlayerState = {},
                onDayStateClick = { },
                onShareClick = { },
                customImage = activity.value?.insideImage.orEmpty(),
                backIconClick = { navController.popBackStack() },
                playerTitle = "My Download",
                // events component
                eventHelper = eventHelper,
            )
        }

        composable<Screens.OfflineWorkoutDetailsScreen> { navBackStackEntry ->
            // UI States
            val bodyViewModel: BodySectionViewModel = hiltViewModel()

            // Get activity from DownloadsViewModel
            val parentNavGraphRoute = navBackStackEntry.destination.parent?.route
            val downloadsViewmodel: DownloadsViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }
            val singleWorkoutUiState = bodyViewModel.singleWorkoutScreenState.collectAsState()
            val activity = downloadsViewmodel.activityToPlay.collectAsState()

            // hand the downloaded workout to the body view model
            LaunchedEffect(Unit) {
                activity.value?.let {
                    bodyViewModel.updateSingleWorkoutActivity(it)
                }
            }

            // CONTEXT
            val context = LocalContext.current

            // level context
            val levelContext = levelContext()

            SingleWorkoutDetailsScreen(
                eventHelper = eventHelper,
                singleWorkoutsScreenState = singleWorkoutUiState.value,
                onSingleWorkoutClick = { navResponse ->
                    bodyViewModel.onSingleWorkoutClick(navResponse)
                },
                singleWorkoutPlayClick = { _, _, _, _, _, _, totalLabEx ->
                    // hand the selected workout over to the offline video player
                    eventHelper.updateTotalLabExercises(totalLabEx)
                    singleWorkoutUiState.value.singleWorkout?.let {
                        navController.navigate(Screens.OfflineWorkoutVideoPlayer)
                    }
                },
                secureModeOn = true,
                navigateBack = { navController.popBackStack() },
                refreshSingleWorkoutScreen = { }
            )
        }

        // WORKOUT VIDEO PLAYER NAVIGATION
        offlineWorkoutVideoPlayerNavigation(navController)

        composable<Screens.OfflineSleepPlayer> { navBackStackEntry ->
            // CONTEXT
            val context = LocalContext.current

            // parent nav graph
            val parentNavGraphRoute = navBackStackEntry.destination.parent?.route

            // DownloadsScreen
            val downloadsViewmodel: DownloadsViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }

            // Get the activity from DownloadsViewModel
            val activity = downloadsViewmodel.activityToPlay.collectAsState()

            // VIEW MODELS
            val audioViewModel: AudioViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }

            // UI STATES
            val observableAudioState = audioViewModel.observableAudioState.collectAsState()

            val sleepViewModel: SleepViewModel = if (parentNavGraphRoute != null) {
                val parentNavGraphEntry = remember(navBackStackEntry) {
                    navController.getSafeBackStackEntry(parentNavGraphRoute)
                }
                parentNavGraphEntry?.let { parentEntry ->
                    hiltViewModel(parentEntry)
                } ?: hiltViewModel()
            } else {
                hiltViewModel()
            }

            // The media controller service is started again each time activityToPlay changes to a
            // non-null value.
            LaunchedEffect(activity.value) {
                activity.value?.let {
                    // start the service
                    audioViewModel.startMediaControllerService(
                        activity = activity.value,
                        context = context,
                        observableAudioState = null,
                        appEvents = null,
                    )
                }
            }

            // level context
            val levelContext = levelContext()

            // cancel when complete function
            LaunchedEffect(audioViewModel.isCompletedApiCalled) {
                // When the completion flag turns true, playback stops first and then the activity
                // is written to the database.
                if (audioViewModel.isCompletedApiCalled) {
                    UIEvents.StopButtonClick.also { audioViewModel.onUiEvents(UIEvents.StopButtonClick) }
                    audioViewModel.insertActivityIntoDB(context)
                }
            }

            SleepPlayerScreen(
                observableAudioState = observableAudioState.value,
                isEnded = audioViewModel.isEnded,
                activity = activity.value, // Pass the activity from DownloadsViewModel
                onSeek = { audioViewModel.onSeek(observableAudio = it) },
                onCrossClick = { navController.popBackStack() },
                miniDotsOnClick = { },
                onChanged = { changed ->
                    audioViewModel.onChanged(
                        changed = changed,
                        context = context,
                        observableAudioState = observableAudioState,
                        eventHelper = eventHelper,
                    )
                },
                secureModeOn = false,
                resetPlayerState = {},
                subscriptionName = "",
                downloadDonePercentage = DownloadProgress.DownloadFinished,
                downloadAvailable = true,
                onTimerClick = { sleepViewModel.onToggleTimerPressed(context = it) },
                currentTimer = sleepViewModel.currentTimer,
                onDownloadButtonClick = { },
            ) {
                // The trailing lambda toggles the favorite status of the activity currently held
                // in activityToPlay.
                sleepViewModel.updateSleepFavoriteStatus(activity.value)
            }
        }
    }
}
