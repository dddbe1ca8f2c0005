/*
 * Sets up the music player destination. It decodes the route arguments and gets the audio and
 * music view models, scoped to the parent graph's back stack entry when there is one. It then
 * collects their state and starts three effects: one when the destination is entered, one each
 * time the current played music changes, and one each time the selected track id changes. Last, it
 * renders MusicPlayerScreen, passing action objects built from those view models, the navigation
 * controller and the contexts.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.MusicPlayerScreen
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

import unnamed.levelContext

// Scopes the view model to the parent graph's back stack entry when there is one,
// otherwise to the current view model store owner.
@Composable
private inline fun <reified T : ViewModel> safeHiltViewModel(
    navController: NavController,
    entry: NavBackStackEntry,
): T {
    // A destination with no parent graph route returns the default-scoped view model at once.
    val route = entry.destination.parent?.route ?: return hiltViewModel()
    // Keyed on entry, so the parent lookup runs again only for a new entry; the lookup may return
    // null.
    val parentEntry = remember(entry) { navController.getSafeBackStackEntry(route) }
    // If no parent entry is found, the view model falls back to the default owner.
    return parentEntry?.let { hiltViewModel<T>(it) } ?: hiltViewModel()
}

@Composable
internal fun AnimatedContentScope.MusicPlayerContent(
    it: NavBackStackEntry,
    navController: NavHostController,
    eventHelper: EventHelper,
) {
    // Decodes the typed Screens.MusicPlayerScreen route from this back stack entry.
    val args = it.toRoute<Screens.MusicPlayerScreen>()
    val musicCategory = args?.musicCategory
    val activityId = args?.activityId
    // Missing imFrom and subSection become empty strings, and a missing deeplink flag becomes
    // false.
    val imFrom = args?.imFrom ?: ""
    val subSection = args?.subSection ?: ""
    val fromDeeplink = args?.isFromDeeplink ?: false
    // Both view models go through the same scoping helper, so destinations under the same parent
    // entry get the same instances.
    val audioPlayerViewModel: AudioViewModel = safeHiltViewModel(
        navController,
        it
    )
    val musicViewModel: MusicViewModel =
        safeHiltViewModel(navController, it)
    // Collected as State so reading .value below recomposes this content when either flow emits.
    val musicState = musicViewModel.musicScreenState.collectAsState()
    val audioPlayerState =
        audioPlayerViewModel.observableAudioState.collectAsState()
    val context = LocalContext.current
    val levelUiContext = levelContext()
    // The Unit key runs this effect once while the destination stays in composition. The effect
    // object is built and then invoked with the effect's coroutine scope.
    LaunchedEffect(Unit) {
        MusicEntryEffect(
            audioPlayerViewModel,
            activityId,
            musicViewModel,
            musicCategory,
            musicState,
            imFrom,
            subSection,
            eventHelper,
            context
        )(this)
    }
    // Restarts, cancelling the previous run, each time currentPlayedMusic changes.
    LaunchedEffect(musicState.value.currentPlayedMusic) {
        PaidMusicCheck(
            musicState,
            levelUiContext,
            audioPlayerViewModel,
            context,
            navController
        )(this)
    }
    // The key is read straight from the view model property, so the effect restarts only when a
    // recomposition sees a different trackId.
    LaunchedEffect(audioPlayerViewModel.currentSelectedAudio.trackId) {
        CategoryMusicSync(
            activityId,
            musicCategory,
            audioPlayerViewModel,
            musicState,
            musicViewModel
        )(this)
    }
    // Arguments are positional. A null activityId is passed as an empty string. The artwork
    // prefers the played music's insideImage and falls back to the selected audio's trackImageUrl.
    MusicPlayerScreen(
        activityId ?: "",
        imFrom,
        eventHelper,
        audioPlayerState.value,
        SeekHandler(
            audioPlayerViewModel
        ),
        AudioUiEventsForwarder(
            audioPlayerViewModel
        ),
        audioPlayerViewModel.currentSelectedAudio.trackName,
        musicState.value.currentActivityDownloadProgress,
        musicState.value.isCurrentActivityFavorite,
        ActivityDeleteAction(
            levelUiContext,
            musicViewModel,
            context
        ),
        DownloadCurrentMusicAction(
            eventHelper,
            musicState,
            musicViewModel,
            context,
            levelUiContext,
            audioPlayerViewModel,
            navController
        ),
        FavoriteCurrentMusicAction(
            musicState,
            musicViewModel
        ),
        false,
        MusicLastPlayedUpdate(
            musicViewModel
        ),
        ShareMusicAction(
            eventHelper,
            musicViewModel,
            context
        ),
        musicState.value.currentPlayedMusic?.insideImage ?: audioPlayerViewModel.currentSelectedAudio.trackImageUrl,
        DeeplinkHomePopAction(
            navController,
            fromDeeplink
        ),
        LogCurrentMusicChange(
            musicState,
            eventHelper,
            imFrom,
            subSection,
            audioPlayerViewModel
        )
    )
}
