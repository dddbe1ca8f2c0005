/*
 * Opens the music section from Today and builds the navigation graph that the section runs in.
 * MusicNavigation logs the Explore click and page visit, then navigates to MusicParent.
 * musicNavigation registers MusicParent as a nested graph, with MusicListScreen as its start and
 * the playlist-details and mini-player destinations beside it. Each destination resolves
 * MusicViewModel and AudioViewModel against the parent graph's back stack entry when that entry is
 * found, so the destinations share one instance of each. Screens receive their actions as small
 * callable objects, built from these view models, the controller and the event helper.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import java.util.Base64
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_music.presentation.CategoriesListScreen
import level.game.feature_music.presentation.MusicList
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

@Suppress("UNCHECKED_CAST")
class MusicNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {

    /**
     * Both events are sent before the navigation call, under the Explore section.
     */
    override fun invoke() {
        eventHelper.buttonClickedEvent("Music", "Today", "Explore")
        eventHelper.pageVisitEvent(
            "Music",
            "Today",
            sectionName = "Explore",
        )
        navController.safeNavigate(Screens.MusicParent)
    }
}

/**
 * musicPadding is passed to every screen, and eventHelper is passed to the actions that log
 * events.
 */
fun NavGraphBuilder.musicNavigation(
    musicPadding: Dp,
    eventHelper: EventHelper,
    navHostController: NavHostController,
    seeAllClicked: (String, List<ActivityResponse>, LevelContext) -> Unit
) {
    // Navigating to MusicParent shows the start destination first, so MusicNavigation lands on the
    // list.
    navigation<Screens.MusicParent>(
        startDestination = Screens.MusicListScreen
    ) {
        // Playlist details: the route carries the playlist name and an encoded thumbnail URL.
        composable<Screens.MusicPlaylistDetails> {
            val musicPlaylist = it.toRoute<Screens.MusicPlaylistDetails>()
            // A null thumbnail is replaced before decoding. The decoder throws
            // IllegalArgumentException when the route value is not valid Base64, so whatever
            // builds this route must encode the URL first.
            val encodedThumbnail = musicPlaylist.categoryThumbnailUrl.orEmpty()
            // The thumbnail URL travels Base64-encoded inside the route
            val byteArray = Base64.getDecoder().decode(encodedThumbnail)
            // The bytes are read back as UTF-8, which must match the charset used when the URL was
            // encoded.
            val thumbNail = String(byteArray, Charsets.UTF_8)
            val playlistName = musicPlaylist.playlistName.orEmpty()
            // Inside a graph, the view model is scoped to the graph's back stack entry, so the
            // list, details and mini-player all get the same MusicViewModel. With no parent route,
            // or when the entry is not found, it falls back to an instance scoped to this
            // destination alone, which has its own separate state.
            val musicViewModel: MusicViewModel =
                if (it.destination.parent?.route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry =
                        remember(it) {
                            navHostController.getSafeBackStackEntry(
                                it.destination.parent?.route.toString()
                            )
                        }
                    parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
                }
            // collectAsState turns each flow into Compose state, so the screen recomposes whenever
            // a new value is emitted.
            val musicState = musicViewModel.musicScreenState.collectAsState()
            // Uses the same scoping rule as the music view model, so playback state is shared
            // across the whole graph.
            val audioViewModel: AudioViewModel =
                if (it.destination.parent?.route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry =
                        remember(it) {
                            navHostController.getSafeBackStackEntry(
                                it.destination.parent?.route.toString()
                            )
                        }
                    parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
                }
            val lastPlayedMusicState = musicViewModel.lastPlayedMusic.collectAsState()

            // Keyed on Unit, so it runs when the destination enters composition and not on each
            // recomposition.
            LaunchedEffect(Unit) {
                selectPlaylist(musicViewModel, playlistName)
            }
            // Two contexts are used here. The result of levelContext() goes to the player opener,
            // and the Android context from LocalContext goes to the stop action. The list and
            // mini-player destinations use these two names the other way round.
            val context = levelContext()
            val activityContext = LocalContext.current
            val audioState = audioViewModel.observableAudioState.collectAsState()
            // The arguments are positional, so their order must follow the screen's parameter
            // list. Adding or reordering a parameter there means updating this call.
            CategoriesListScreen(
                musicPadding,
                thumbNail,
                playlistName,
                musicState.value,
                OpenActivityPlayer(context, eventHelper, navHostController),
                {
                    // Going back from details pops this entry and returns to the screen beneath
                    // it.
                    navHostController.popBackStack()
                },
                UrlEncodedNavigator(navHostController),
                audioState.value.isPlaying,
                audioState.value.progress.toLong(),
                audioState.value.duration,
                audioViewModel.currentSelectedAudio.trackImageUrl,
                audioViewModel.currentSelectedAudio.trackName,
                audioViewModel.currentSelectedAudio.category,
                PlayLastPlayedActivity(navHostController, lastPlayedMusicState),
                StopMusicAndPlayerAction(activityContext, musicViewModel, audioViewModel),
                SeekToPreviousAction(audioViewModel),
                SeekToNextAction(audioViewModel),
                PlayPauseAction(audioViewModel)
            )
        }
        // Start destination of the graph. It reads the same shared view models as the other
        // destinations.
        composable<Screens.MusicListScreen> {
            val audioViewModel: AudioViewModel =
                if (it.destination.parent?.route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry =
                        remember(it) {
                            navHostController.getSafeBackStackEntry(
                                it.destination.parent?.route.toString()
                            )
                        }
                    parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
                }
            val audioState = audioViewModel.observableAudioState.collectAsState()
            val musicViewModel: MusicViewModel =
                if (it.destination.parent?.route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry =
                        remember(it) {
                            navHostController.getSafeBackStackEntry(
                                it.destination.parent?.route.toString()
                            )
                        }
                    parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
                }
            val lastPlayedMusicState = musicViewModel.lastPlayedMusic.collectAsState()
            val musicState = musicViewModel.musicScreenState.collectAsState()
            // The favorite map is read straight from the view model rather than collected from a
            // flow.
            val itemsFavoriteMap = musicViewModel.trendingItemsFavoriteMap
            // Here context is the Android context and levelContext is the result of
            // levelContext(). This is the reverse of the naming in the playlist destination.
            val context = LocalContext.current
            val levelContext = levelContext()

            // Runs once on entry, so the list loads when the screen opens.
            LaunchedEffect(Unit) {
                loadMusicList(musicViewModel)
            }

            // The arguments are positional here too. The playback fields come from AudioViewModel,
            // so the mini player on the list follows whatever track the shared audio view model
            // holds.
            MusicList(
                musicPadding,
                MusicViewModelOnEvent(musicViewModel),
                OpenMusicPlayer(levelContext, eventHelper, navHostController),
                musicState.value,
                OpenPlaylistWithEvents(eventHelper, navHostController),
                itemsFavoriteMap,
                SearchSubmitted(eventHelper, navHostController),
                {
                    // The back action navigates up out of this screen.
                    navHostController.navigateUp()
                },
                OpenDownloads(eventHelper, navHostController),
                FavoritesClickAction(eventHelper, navHostController),
                EncodedMusicPlayerNavigator(navHostController),
                audioState.value.isPlaying,
                audioState.value.progress.toLong(),
                audioState.value.duration,
                audioViewModel.currentSelectedAudio.trackImageUrl,
                audioViewModel.currentSelectedAudio.trackName,
                audioViewModel.currentSelectedAudio.category,
                LastPlayedMusicNavigator(navHostController, lastPlayedMusicState),
                StopMusicAndHidePlayer(context, musicViewModel, audioViewModel),
                SeekToPreviousAction(audioViewModel),
                SeekToNextAction(audioViewModel),
                PlayPauseAction(audioViewModel),
                OpenPlaylistDetails(navHostController),
                // The section name, its items and the context are passed up to the caller, which
                // decides where "See all" leads.
                SeeAllTrending(eventHelper, seeAllClicked, levelContext)
            )
        }

        // Full player screen. Its route carries the music category.
        composable<Screens.MusicSmallPlayer> {
            val musicPlayer = it.toRoute<Screens.MusicSmallPlayer>()
            val musicCategory = musicPlayer.musicCategory
            val audioViewModel: AudioViewModel =
                if (it.destination.parent?.route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry =
                        remember(it) {
                            navHostController.getSafeBackStackEntry(
                                it.destination.parent?.route.toString()
                            )
                        }
                    parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
                }
            val musicViewModel: MusicViewModel =
                if (it.destination.parent?.route == null) {
                    hiltViewModel()
                } else {
                    val parentEntry =
                        remember(it) {
                            navHostController.getSafeBackStackEntry(
                                it.destination.parent?.route.toString()
                            )
                        }
                    parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
                }
            val musicState = musicViewModel.musicScreenState.collectAsState()
            val audioState = audioViewModel.observableAudioState.collectAsState()

            val context = LocalContext.current
            val levelContext = levelContext()
            // Loads the category from the route, once per entry.
            LaunchedEffect(Unit) {
                selectPlaylist(musicViewModel, musicCategory)
            }
            // Keyed on the track name, so the music state is synced again whenever the player
            // moves to another track, for example after skipping to the next or previous one.
            // Navigation and events triggered by that sync go through the passed controller and
            // helper.
            LaunchedEffect(audioViewModel.currentSelectedAudio.trackName) {
                autoSelectTrackEffect(
                    audioViewModel,
                    musicState,
                    levelContext,
                    eventHelper,
                    navHostController,
                    context,
                    musicViewModel
                )
            }

            // activityId falls back to an empty string when there is no current music or its id is
            // null. imFrom and fromDownloads are fixed for this destination.
            MusicPlayerScreen(
                activityId = musicState.value.currentPlayedMusic?.id?.toString() ?: "",
                imFrom = "Mini-player",
                eventHelper = eventHelper,
                state = audioState.value,
                onProgress = SeekAction(audioViewModel),
                onEvent = AudioUiEventAction(audioViewModel),
                activityName = audioViewModel.currentSelectedAudio.trackName,
                downloadProgress = musicState.value.currentActivityDownloadProgress,
                isFavorite = musicState.value.isCurrentActivityFavorite,
                onDeleteClicked = ActivityDeleteAction(levelContext, musicViewModel, context),
                onDownloadClicked = MusicDownloadClick(eventHelper, musicState, musicViewModel, context, levelContext, audioViewModel, navHostController),
                onFavoriteToggled = MusicFavoriteClick(musicState, musicViewModel),
                fromDownloads = false,
                updateLastPlayedActivity = MusicLastPlayedUpdate(musicViewModel),
                onShare = MusicShareClick(eventHelper, musicViewModel, context),
                thumbnailUrl = audioViewModel.currentSelectedAudio.trackImageUrl,
                onBack = { navHostController.popBackStack() },
                musicChangedEvent = MiniPlayerTrackingAction(musicState, eventHelper, audioViewModel)
            )
        }
    }
}
