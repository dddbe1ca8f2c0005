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
     * Logs the Music click and page visit under Explore, then opens the music parent screen; takes
     * no arguments.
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
 * Adds the nested music graph. musicPadding and eventHelper are passed down to every screen in it,
 * and seeAllClicked hands "See all" handling back to the caller.
 */
fun NavGraphBuilder.musicNavigation(
    musicPadding: Dp,
    eventHelper: EventHelper,
    navHostController: NavHostController,
    seeAllClicked: (String, List<ActivityResponse>, LevelContext) -> Unit
) {
    // MusicListScreen is the start destination. The graph's route is the parent route that the
    // ViewModel lookups below resolve against.
    navigation<Screens.MusicParent>(
        startDestination = Screens.MusicListScreen
    ) {
        composable<Screens.MusicPlaylistDetails> {
            val musicPlaylist = it.toRoute<Screens.MusicPlaylistDetails>()
            // A missing thumbnail falls back to empty input. Text that is not valid Base64 makes
            // decode throw IllegalArgumentException during composition.
            val encodedThumbnail = musicPlaylist.categoryThumbnailUrl.orEmpty()
            // The thumbnail URL travels Base64-encoded inside the route
            val byteArray = Base64.getDecoder().decode(encodedThumbnail)
            val thumbNail = String(byteArray, Charsets.UTF_8)
            val playlistName = musicPlaylist.playlistName.orEmpty()
            // Tying the ViewModel to the parent graph's back-stack entry lets the list, playlist
            // and mini-player screens share one MusicViewModel instance. If the parent entry
            // cannot be found, it falls back to a ViewModel scoped to this destination only, whose
            // state is not shared.
            val musicViewModel: MusicViewModel =
                if (it.destination.parent?.route == null) {
                    hiltViewModel()
                } else {
                    // remember(it) looks up the parent entry once per back-stack entry instead of
                    // on every recomposition.
                    val parentEntry =
                        remember(it) {
                            navHostController.getSafeBackStackEntry(
                                it.destination.parent?.route.toString()
                            )
                        }
                    parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
                }
            val musicState = musicViewModel.musicScreenState.collectAsState()
            // This uses the same parent-entry scoping as MusicViewModel, so every screen in this
            // graph drives the same player instance.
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
            // Lets the mini-player be reopened for the last played track. A null value becomes an
            // empty activity name.
            val lastPlayedMusicState = musicViewModel.lastPlayedMusic.collectAsState()

            // Keyed on Unit, so the category is selected once when this entry enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                musicViewModel.updateCategorySelection(playlistName)
            }
            val context = levelContext()
            val activityContext = LocalContext.current
            CategoriesListScreen(
                musicPadding,
                thumbNail,
                playlistName,
                musicState.value,
                { activity, _, _ ->
                    eventHelper.onEvent(
                        context,
                        "PlayMusicActivity",
                        hashMapOf(
                            "item_name" to activity.activityName.orEmpty(),
                        )
                    )
                    // Pushes the mini-player on top of this playlist, so popping the player
                    // returns here.
                    navHostController.navigate(
                        Screens.MusicSmallPlayer(activity.activityName.orEmpty())
                    )
                },
                {
                    navHostController.popBackStack()
                },
                { activityName, _, categoryThumbnailUrl ->
                    navHostController.navigate(
                        Screens.MusicPlaylistDetails(
                            playlistName = activityName,
                            categoryThumbnailUrl = categoryThumbnailUrl
                        )
                    )
                },
                false,
                0L,
                0L,
                "",
                "",
                "",
                { _, _, _ ->
                    navHostController.navigate(
                        Screens.MusicSmallPlayer(lastPlayedMusicState.value?.activityName.orEmpty())
                    )
                },
                {
                    // The ViewModel closes the activity first, then playback is paused. The same
                    // two steps are repeated on the other screens.
                    musicViewModel.onCloseActivityClicked(activityContext)
                    audioViewModel.pausePlayer()
                },
                {
                    audioViewModel.skipToPrevious()
                },
                {
                    audioViewModel.skipToNext()
                },
                {
                    audioViewModel.skipTo10SBackward()
                }
            )
        }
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
            val itemsFavoriteMap = musicViewModel.trendingItemsFavoriteMap
            val context = LocalContext.current
            val levelContext = levelContext()

            // Runs once on entry with no argument. The keyed effect below also runs on first
            // composition, so both calls happen when the screen opens.
            LaunchedEffect(Unit) {
                musicViewModel.checkCurrent()
            }
            // Runs again whenever the playing activity name changes, so the list follows track
            // changes made by the player.
            LaunchedEffect(audioState.value.activityName) {
                musicViewModel.checkCurrent(audioState.value.activityName)
            }

            MusicList(
                musicPadding,
                musicViewModel::updateCurrentPlayMusic,
                { activity, _, _ ->
                    eventHelper.onEvent(
                        levelContext,
                        "PlayMusicActivity",
                        hashMapOf(
                            "item_name" to activity.activityName.orEmpty(),
                        )
                    )
                    // Passes the activity name as the route argument. The mini-player reads it
                    // back as musicCategory.
                    navHostController.navigate(
                        Screens.MusicSmallPlayer(activity.activityName.orEmpty())
                    )
                },
                musicState.value,
                { playlistName, categoryThumbnailUrl ->
                    eventHelper.onEvent(
                        "MusicCategoryClicked",
                        hashMapOf(
                            "category_name" to playlistName,
                        )
                    )
                    navHostController.navigate(
                        Screens.MusicPlaylistDetails(
                            playlistName = playlistName,
                            categoryThumbnailUrl = categoryThumbnailUrl
                        )
                    )
                },
                itemsFavoriteMap,
                { activityName ->
                    eventHelper.onEvent(
                        "TrendingActivityClicked",
                        hashMapOf(
                            "item_name" to activityName,
                        )
                    )
                    // Trending items open the mini-player by name alone, with no category
                    // thumbnail.
                    navHostController.navigate(Screens.MusicSmallPlayer(activityName))
                },
                {
                    navHostController.popBackStack()
                },
                {
                    eventHelper.onEvent("MicrophoneClicked", hashMapOf())
                    // The recorder screen is pushed on top of the list, so back returns here.
                    navHostController.navigate(Screens.AudioRecorderScreen)
                },
                {
                    eventHelper.onEvent("BackClicked", hashMapOf())
                    // The back action logs an event first, then navigates up out of this screen.
                    navHostController.navigateUp()
                },
                { activityName, _, categoryThumbnailUrl ->
                    navHostController.navigate(
                        Screens.MusicPlaylistDetails(
                            playlistName = activityName,
                            categoryThumbnailUrl = categoryThumbnailUrl
                        )
                    )
                },
                false,
                0L,
                0L,
                "",
                "",
                "",
                { _, _, _ ->
                    navHostController.navigate(
                        Screens.MusicSmallPlayer(lastPlayedMusicState.value?.activityName.orEmpty())
                    )
                },
                {
                    musicViewModel.onCloseActivityClicked(context)
                    audioViewModel.pausePlayer()
                },
                {
                    audioViewModel.skipToPrevious()
                },
                {
                    audioViewModel.skipToNext()
                },
                {
                    audioViewModel.skipTo10SBackward()
                },
                { playlistName, categoryThumbnailUrl ->
                    navHostController.navigate(
                        Screens.MusicPlaylistDetails(
                            playlistName = playlistName,
                            categoryThumbnailUrl = categoryThumbnailUrl
                        )
                    )
                },
                { sectionName, list ->
                    eventHelper.onEvent(
                        levelContext,
                        "SeeAllClicked",
                        hashMapOf(
                            "section_name" to sectionName,
                        )
                    )
                    // The event is logged here, and the section name, its items and the context
                    // are passed up to the caller, which decides where "See all" leads.
                    seeAllClicked(sectionName, list, levelContext)
                }
            )
        }

        // Mini-player screen. Its only route argument is the activity name given by the navigate
        // calls above.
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
            // Marks the activity from the route as the current one, once per entry.
            LaunchedEffect(Unit) {
                musicViewModel.setCurrentActivityPlayed(musicCategory)
            }
            // Keyed on the track name, so the music state is synced again whenever the player
            // moves to another track, for example after skipToNext or skipToPrevious. Navigation
            // and events triggered by that sync go through the passed controller and helper.
            LaunchedEffect(audioViewModel.currentSelectedAudio.trackName) {
                musicViewModel.updateActivityWhenChanged(
                    audioViewModel.currentSelectedAudio,
                    musicState.value,
                    levelContext,
                    eventHelper,
                    navHostController,
                    context
                )
            }

            // Both ViewModels here are the shared graph-scoped instances. Actions in this player
            // therefore change the state shown on the list and playlist screens.
            MusicPlayerScreen(
                screenName = "Mini-player",
                eventHelper = eventHelper,
                audioState = audioState.value,
                onSeekTo = {
                    audioViewModel.seekTo(it)
                },
                voiceCommandDataReceived = {
                    audioViewModel.updateAudioRecordPath(it)
                },
                playlistName = audioViewModel.currentSelectedAudio.trackName,
                progress = musicState.value.currentActivityDownloadProgress,
                isFavoriteButtonEnabled = musicState.value.isCurrentActivityFavorite,
                onShareClicked = {
                    musicViewModel.shareCurrentActivity(context, levelContext)
                },
                onCloseActivityClicked = {
                    eventHelper.onEvent(
                        levelContext,
                        "Stop",
                        hashMapOf(
                            "category_name" to musicState.value.selectedMusicCategory?.name.orEmpty(),
                        )
                    )
                    musicViewModel.onCloseActivityClicked(context)
                    audioViewModel.pausePlayer()
                    navHostController.popBackStack()
                },
                onDownloadClicked = {
                    musicViewModel.onDownloadClicked(musicState.value.currentActivityDownloadProgress)
                },
                isSpeechRecognitionAvailable = false,
                onFavouriteButtonClicked = {
                    musicViewModel.onFavoriteButtonClicked(it)
                },
                onRepeatClicked = {
                    eventHelper.onEvent("RepeatClicked", hashMapOf())
                    musicViewModel.toggleRepeat(context)
                },
                audioCoverImagePainter = audioViewModel.currentSelectedAudio.trackImageUrl,
                onMicroPhoneClicked = {
                    navHostController.navigate(Screens.AudioRecorderScreen)
                },
                onPlayClicked = {
                    eventHelper.onEvent(
                        "Play",
                        hashMapOf(
                            "category_name" to musicState.value.selectedMusicCategory?.name.orEmpty(),
                        )
                    )
                    audioViewModel.resumePlayer()
                }
            )
        }
    }
}
