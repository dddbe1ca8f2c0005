/*
 * Holds screen-name lists and a composable that runs navigation commands sent through a channel on
 * a NavHostController, so code outside the UI can navigate by sending lambdas.
 */
package level.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import level.game.level_core.constants.Screens

/**
 * Screens are identified by plain strings, so each entry must match the compared name exactly.
 */
val offlineAccessibleScreen = listOf(
    "DownloadsScreen",
    "OfflineAudioMeditationPlayer",
    "OfflineSleepPlayer",
    "OfflineWorkoutDetailsScreen",
    "OfflineWorkoutPlayer",
    "OfflineWorkoutVideoEndScreen",
    "OfflineWorkoutVideoStartScreen",
    "OfflineMusicPlayer",
    "DownloadsNavigation"
)

val screensToDisplayMiniPlayerOn = listOf(
    Screens.HomeScreen()::class.java.simpleName,
    "Mind",
    "BodyMainScreen",
    "SleepMainScreen",
    "Insights",
    "MusicListScreen",
    "MusicPlaylistDetails"
)

@Composable
fun HandleIntentInNavControllerLaunchedEffect(
    channel: Channel<NavHostController.() -> Unit>,
    navHostController: NavHostController
) {
    // Because it is keyed on Unit, collection starts once and is not restarted by recomposition.
    LaunchedEffect(Unit) {
        channel.receiveAsFlow().collectLatest { navHostController.it() }
    }
}
