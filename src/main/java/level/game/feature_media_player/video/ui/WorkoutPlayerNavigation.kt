/*
 * Builds two nested navigation graphs that each run a workout video as a start screen, a player
 * and an end screen: one for offline playback, one that also reports a reward. Each start screen
 * reads its arguments from the parent graph route and copies them into the player route, turning
 * missing strings into empty ones. The player wires a VideoPlayerViewModel into VideoPlayerScreen.
 * Once the view model reports the video ended, the player waits briefly, then moves to the end
 * screen and clears the back stack. In the reward graph the reward text goes to the end screen as
 * a route argument, and the activity id goes through the end entry's saved state.
 */
package level.game.feature_media_player.video.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import kotlinx.coroutines.delay
import level.game.level_core.constants.Screens
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.LockScreenOrientation

/**
 * Offline graph: the end screen takes no arguments, and nothing is logged on finish.
 */
fun NavGraphBuilder.offlineWorkoutVideoPlayerNavigation(navController: NavHostController) {
    navigation<Screens.OfflineWorkoutParent>(startDestination = Screens.OfflineWorkoutVideoStartScreen) {
        composable<Screens.OfflineWorkoutVideoStartScreen> {
            // The parent graph entry may be missing from the back stack; fall back to empty values then
            val parentEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.OfflineWorkoutParent>()
                } catch (e: Exception) {
                    null
                }
            }
            val parent = parentEntry?.toRoute<Screens.OfflineWorkoutParent>()
            val activityXp = parent?.activityXp ?: ""
            val category = parent?.category ?: ""
            val activityId = parent?.activityId ?: ""
            val imFrom = parent?.imFrom ?: ""
            val coachName = parent?.coachName ?: ""
            val subSection = parent?.subSection ?: ""
            val videoTitle = parent?.videoTitle ?: ""
            val videoUrl = parent?.videoUrl ?: ""
            // Kept nullable here; the navigate call turns a missing flag into false through ==
            // true.
            val isFromDownloads = parent?.isFromDownloads
            WorkoutVideoPlayerStartScreen(
                onFinish = {
                    navController.navigate(
                        Screens.OfflineWorkoutPlayer(
                            activityId = activityId,
                            activityXp = activityXp,
                            videoTitle = videoTitle,
                            videoUrl = videoUrl,
                            imFrom = imFrom,
                            subSection = subSection,
                            category = category,
                            coachName = coachName,
                            isFromDownloads = isFromDownloads == true,
                        )
                    )
                }
            )
        }
        composable<Screens.OfflineWorkoutPlayer> {

            // The player reads its own route rather than the parent entry, since the start screen
            // already copied every argument into it.
            val workoutPlayerSpecs = it.toRoute<Screens.OfflineWorkoutPlayer>()
            val context = LocalContext.current
            val category = workoutPlayerSpecs.category ?: ""
            val activityXp = workoutPlayerSpecs.activityXp ?: ""
            val activityId = workoutPlayerSpecs.activityId ?: ""
            val imFrom = workoutPlayerSpecs.imFrom ?: ""
            val subSection = workoutPlayerSpecs.subSection ?: ""
            val videoTitle = workoutPlayerSpecs.videoTitle ?: ""
            val videoUrl = workoutPlayerSpecs.videoUrl ?: ""
            val coachName = workoutPlayerSpecs.coachName ?: ""

            // In a composable destination hiltViewModel is scoped to this back stack entry, so the
            // player and its state live as long as the player destination does.
            val viewModel = hiltViewModel<VideoPlayerViewModel>()
            val isFromDownloads = workoutPlayerSpecs.isFromDownloads
            val trackInfo by viewModel.observableAudioState.collectAsState()
            // Keyed on isEnded, so a change of the flag cancels a pending wait. If isEnded turns
            // false again within the 2 seconds, no navigation happens, and each switch to true
            // starts one new delayed navigation.
            LaunchedEffect(viewModel.isEnded) {
                if (viewModel.isEnded) {
                    delay(2_000)
                    navController.navigate(Screens.OfflineWorkoutVideoEndScreen) {
                        // Popping up to the root graph id inclusive removes every entry, the
                        // player included, so going back from the end screen cannot return to the
                        // video.
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            }
            // The player asks for landscape; the end screen asks for portrait again.
            LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            VideoPlayerScreen(
                videoUrl = videoUrl,
                player = viewModel.player,
                coachName = coachName,
                onPlaybackSpeedChanged = viewModel::onPlaybackSpeedChanged,
                videoTitle = videoTitle,
                imFrom = imFrom,
                currCategory = category,
                activityId = activityId,
                subSection = subSection,
                activityXp = activityXp,
                isEnded = viewModel.isEnded,
                isPlaying = viewModel.isPlaying,
                audioState = trackInfo,
                forward = viewModel::forward,
                goBackward = viewModel::goBackward,
                playOrPause = viewModel::playOrPause,
                seekTo = viewModel::seekTo,
                onCastClicked = viewModel::onCastClicked,
                addVideoUrl = viewModel::addVideoUrl,
                isFromDownloads = isFromDownloads,
                skipWorkout = {
                    viewModel.player.pause()
                    if (!navController.popBackStack()) {
                        (context as? Activity)?.finish()
                    }
                })
        }
        composable<Screens.OfflineWorkoutVideoEndScreen> {
            LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            val context = LocalContext.current
            WorkoutVideoPlayerEndScreen(
                onFinish = {
                    if (!navController.popBackStack()) {
                        (context as? Activity)?.finish()
                    }
                }
            )
        }
    }
}
/**
 * Online graph: the same three steps, but the player turns the view model's reward into text for
 * the end screen route, and the end screen logs completion through eventHelper.
 */
fun NavGraphBuilder.workoutVideoPlayerNavigation(
    eventHelper: EventHelper,
    navController: NavHostController) {
    navigation<Screens.WorkoutVideoParent>(startDestination = Screens.WorkoutVideoStartScreen) {
        composable<Screens.WorkoutVideoStartScreen> {
            // The parent graph entry may be missing from the back stack; fall back to empty values then
            val parentEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.WorkoutVideoParent>()
                } catch (e: Exception) {
                    null
                }
            }
            val parent = parentEntry?.toRoute<Screens.WorkoutVideoParent>()
            val activityXp = parent?.activityXp ?: ""
            val activityId = parent?.activityId ?: ""
            val imFrom = parent?.imFrom ?: ""
            val subSection = parent?.subSection ?: ""
            val videoTitle = parent?.videoTitle ?: ""
            val videoUrl = parent?.videoUrl ?: ""
            val category = parent?.category ?: ""
            // Unlike the offline graph, a missing flag becomes false right here, so the player
            // route always gets a plain Boolean.
            val isFromDownloads = parent?.isFromDownloads ?: false
            WorkoutVideoPlayerStartScreen(
                onFinish = {
                    navController.navigate(
                        Screens.WorkoutVideoPlayer(
                            activityId = activityId,
                            activityXp = activityXp,
                            videoTitle = videoTitle,
                            videoUrl = videoUrl,
                            imFrom = imFrom,
                            subSection = subSection,
                            category = category,
                            isFromDownloads = isFromDownloads,
                        )
                    )
                }
            )
        }
        composable<Screens.WorkoutVideoPlayer> {
            LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            val workoutPlayerSpecs = it.toRoute<Screens.WorkoutVideoPlayer>()
            val context = LocalContext.current
            val activityXp = workoutPlayerSpecs.activityXp ?: ""
            val category = workoutPlayerSpecs.category ?: ""
            val activityId = workoutPlayerSpecs.activityId ?: ""
            val imFrom = workoutPlayerSpecs.imFrom ?: ""
            val subSection = workoutPlayerSpecs.subSection ?: ""
            val videoTitle = workoutPlayerSpecs.videoTitle ?: ""
            val videoUrl = workoutPlayerSpecs.videoUrl ?: ""

            val viewModel = hiltViewModel<VideoPlayerViewModel>()
            val coachName = workoutPlayerSpecs.coachName ?: ""
            val isFromDownloads = workoutPlayerSpecs.isFromDownloads
            val trackInfo by viewModel.observableAudioState.collectAsState()
            // The reward is collected as state, so a new value from the view model recomposes this
            // destination and rebuilds the text below.
            val activityReward by viewModel.activityReward.collectAsState()
            // Rebuilt only when activityReward changes. Coins(coins = 50) gives "50 coins"; any
            // other reward is read as Xp, so Xp(xp = 120) gives "120 XP".
            val rewardString =
                remember(activityReward) {
                    mutableStateOf(
                        when (activityReward) {
                            is ActivityReward.Coins -> {
                                "${(activityReward as ActivityReward.Coins).coins} coins"
                            }

                            else -> {
                                "${(activityReward as ActivityReward.Xp).xp} XP"
                            }
                        }
                    )
                }

            // Same restart-on-key rule as the offline player, but with a 2.5 second wait.
            // rewardString is read only after the wait, when the end screen route is built.
            LaunchedEffect(viewModel.isEnded) {
                if (viewModel.isEnded) {
                    delay(2_500)
                    // The reward text travels as a route argument, so the end screen reads it back
                    // from its own entry with toRoute.
                    navController.navigate(
                        Screens.WorkoutVideoEndScreen(
                            reward = rewardString.value
                        )
                    ) {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                    // The parent graph entry is gone after the pop, so the end screen entry keeps
                    // the activity id itself.
                    navController.currentBackStackEntry?.savedStateHandle?.set("activityId", activityId)
                }
            }
            VideoPlayerScreen(
                videoUrl = videoUrl,
                player = viewModel.player,
                coachName = coachName,
                onPlaybackSpeedChanged = viewModel::onPlaybackSpeedChanged,
                videoTitle = videoTitle,
                imFrom = imFrom,
                currCategory = category,
                activityId = activityId,
                subSection = subSection,
                activityXp = activityXp,
                audioState = trackInfo,
                isEnded = viewModel.isEnded,
                isPlaying = viewModel.isPlaying,
                playOrPause = viewModel::playOrPause,
                seekTo = viewModel::seekTo,
                onCastClicked = viewModel::onCastClicked,
                addVideoUrl = viewModel::addVideoUrl,
                forward = viewModel::forward,
                goBackward = viewModel::goBackward,
                isFromDownloads = isFromDownloads,
                skipWorkout = {
                    viewModel.player.pause()
                    if (!navController.popBackStack()) {
                        (context as? Activity)?.finish()
                    }
                })
        }
        composable<Screens.WorkoutVideoEndScreen> {
            // The id handed over by the player comes first: after the player's pop the parent graph
            // entry is missing or made again without its arguments; then an empty id
            val parentEntry = remember(it) {
                try {
                    navController.getBackStackEntry<Screens.WorkoutVideoParent>()
                } catch (e: Exception) {
                    null
                }
            }
            val parent = parentEntry?.toRoute<Screens.WorkoutVideoParent>()
            // Worked case: if the player saved "abc", the id is "abc" whatever the parent holds;
            // with nothing saved and no parent entry found, it is "".
            val activityId = it.savedStateHandle.get<String>("activityId") ?: parent?.activityId ?: ""

            val workoutPlayerReward = it.toRoute<Screens.WorkoutVideoEndScreen>()
            // A null reward argument becomes an empty message, which is still passed on to the
            // completion log.
            val rewardMessage = workoutPlayerReward.reward ?: ""
            LockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            WorkoutVideoPlayerEndScreen(
                onFinish = {
                    eventHelper.logActivityCompleted(activityId, rewardMessage)
                    navController.popBackStack()
                }
            )
        }
    }

}
