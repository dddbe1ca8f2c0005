/*
 * Registers a nested breathwork navigation graph with two destinations, a list screen and a video
 * player. Both destinations try to take BreathworkViewModel from the parent graph's back stack
 * entry, so when that entry is found they share one instance and its loaded breathwork. Picking an
 * item on the list asks that shared model to load details before navigating. The player reads its
 * route arguments, loads details when none are held, and starts playback once a breathwork
 * appears. When playback ends it hands off to the post-activity flow, and dismissal returns to a
 * different place depending on deep link and "DFAD" origin.
 */
package level.game.utils

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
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
import java.util.concurrent.TimeUnit
import level.game.feature_breathwork.presentation.BreathWorkListScreen
import level.game.feature_breathwork.presentation.BreathworkEvents
import level.game.feature_breathwork.presentation.BreathworkViewModel
import level.game.feature_media_player.video.ui.BreathworkVideoPlayer
import level.game.feature_media_player.video.ui.VideoPlayerViewModel
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.ActivityReward
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.navigateConditionallyToPostActivity
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Extension on NavGraphBuilder: eventHelper receives every analytics call below, and navController
 * does both navigation and the back stack lookups used for view model scoping.
 */
fun NavGraphBuilder.breathworkNavigation(
    eventHelper: EventHelper,
    navController: NavHostController,
    ) {
    // Because the start destination is the list screen, navigating to BreathworkParent opens the
    // list first.
    navigation<Screens.BreathworkParent>(startDestination = Screens.BreathworkListScreen) {
        composable<Screens.BreathworkListScreen> {
            // Scope the view model to the parent graph entry when it is available
            val parentRoute = it.destination.parent?.route
            val breathworkViewModel: BreathworkViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                // The lookup is remembered per back stack entry, and it can return null. In that
                // case the elvis fallback scopes the view model to this destination only, so it is
                // not shared with the player.
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { entry -> hiltViewModel<BreathworkViewModel>(entry) } ?: hiltViewModel()
            }

            val breathworkScreenState by breathworkViewModel.breathworkScreenState.collectAsState()
            val context = levelContext()
            // navigateToDetails dispatches LoadBreathworkDetails with the activity id before
            // navigating, so the shared model may already hold the breathwork when the player
            // destination reads it. Premium status is read once, at click time.
            BreathWorkListScreen(
                breathWorkListScreenState = breathworkScreenState,
                navigateToDetails = { activity ->
                    breathworkViewModel.onEvents(BreathworkEvents.LoadBreathworkDetails(activity.id.toString()))
                    navigateToActivityDetails(
                        activityResponse = activity,
                        imFrom = "Mind",
                        subSection = "Breathwork",
                        navController = navController,
                        eventHelper = eventHelper,
                        isCurrentUserPremium = context.isCurrentUserPremium.value
                    )
                },
                onEvents = breathworkViewModel::onEvents
            )
        }
        composable<Screens.BreathworkPlayer> { it ->
            val route = it.toRoute<Screens.BreathworkPlayer>()
            val activityId = route.activityId
            val context = levelContext()
            val localContext = LocalContext.current
            // Missing route extras become "", so the "DFAD" comparisons and analytics arguments
            // below always get non-null strings.
            val imFrom = route.imFrom.orEmpty()
            val subSection = route.subSection.orEmpty()
            val isFromDeepLink = route.isFromDeeplink
            // An imFrom of "DFAD" gives "1", which turns into isDFAD = true for the player. Any
            // other origin, including "", gives false.
            val isDFAD = if (imFrom == "DFAD") "1" else "0"
            // get videoplayer model
            val videoPlayerViewModel = hiltViewModel<VideoPlayerViewModel>()
            val videoState by videoPlayerViewModel.observableAudioState.collectAsState()

            // get breathwork model, scoped to the parent graph entry when it is available
            val parentRoute = it.destination.parent?.route
            val breathworkViewModel: BreathworkViewModel = if (parentRoute == null) {
                hiltViewModel()
            } else {
                val parentEntry = remember(it) { navController.getSafeBackStackEntry(parentRoute) }
                parentEntry?.let { entry -> hiltViewModel<BreathworkViewModel>(entry) } ?: hiltViewModel()
            }

            val breathworkScreenState by breathworkViewModel.breathworkScreenState.collectAsState()
            val activityReward by videoPlayerViewModel.activityReward.collectAsState()
            // Recomputed only when activityReward changes. Coins(10) gives "10 coins". Every other
            // value is cast to Xp, so Xp(25) gives "25 XP".
            val earnedRewardValue by remember(activityReward) {
                mutableStateOf(
                    if (activityReward is ActivityReward.Coins) {
                        "${(activityReward as ActivityReward.Coins).coins} coins"
                    } else {
                        "${(activityReward as ActivityReward.Xp).xp} XP"
                    }
                )
            }

            // Keyed on currentBreathwork, so this runs on entry and again whenever the loaded
            // breathwork changes. If it is null, a load is requested with activityId, or "" when
            // that is absent. Once the load fills the state, the effect relaunches and the branch
            // below fires.
            LaunchedEffect(breathworkScreenState.currentBreathwork) {
                // Load the details when no breathwork is loaded yet
                if (breathworkScreenState.currentBreathwork == null) {
                    breathworkViewModel.onEvents(
                        BreathworkEvents.LoadBreathworkDetails(
                            activityId.orEmpty()
                        )
                    )
                }
                // Runs once for each distinct breathwork value: it logs the Start event, then
                // hands the stream to the video player model.
                breathworkScreenState.currentBreathwork?.let {
                    // event
                    eventHelper.activityEvent(
                        it.coachName ?: "",
                        getActivityNameFromType((it.activityType) ?: 0),
                        EventHelper.ActivityAction.Start,
                        imFrom,
                        subSection,
                        "${it.id}",
                        "${it.name}",
                        "${it.hlsUrl}",
                        "",
                        TimeUnit.SECONDS.toMinutes(it.timeInSeconds?.toLong() ?: 0L)
                            .toString(),
                        "",
                        "")

                    // Requires hlsUrl to be non-null, because the !! throws otherwise. The
                    // category, type, id, xp and coach values are passed as strings, so a null
                    // field arrives as "null".
                    videoPlayerViewModel.addVideoUrl(
                        null,
                        localContext,
                        url = it.hlsUrl!!,
                        currActivityCat = it.category.toString(),
                        currActivityType = it.activityType.toString(),
                        currActivityId = it.id.toString(),
                        currActivityXp = it.xp.toString(),
                        currCoachName = it.coachName.toString(),
                        _imFrom = imFrom,
                        _subSection = subSection,

                    )

                }
            }

            // Relaunches when isEnded changes. On completion, and only if a breathwork is loaded,
            // it passes the reward text built above and the breathwork's id and duration to the
            // post-activity navigation.
            LaunchedEffect(videoPlayerViewModel.isEnded) {
                // on activity Completion Actions
                if (videoPlayerViewModel.isEnded) {
                    breathworkScreenState.currentBreathwork?.let { breathwork ->
                        navigateConditionallyToPostActivity(
                            activityId = breathwork.id.toString(),
                            gainedXp = earnedRewardValue,
                            activityType = ActivityConstants.ACTIVITY_BREATH,
                            activityTime = breathwork.timeInSeconds.toString(),
                            imFrom = imFrom,
                            navController = navController,
                            levelContext = context,
                            eventHelper = eventHelper
                        )
                    }
                }
            }
            // The player UI is stateless here: playback callbacks go to the video model, while
            // DND, favourite and share go to the breathwork model.
            BreathworkVideoPlayer(
                isDFAD = (isDFAD == "1"),
                currentActivityAudio = breathworkScreenState.currentBreathwork,
                title = breathworkScreenState.currentBreathwork?.name.orEmpty(),
                observableAudioState = videoState,
                player = videoPlayerViewModel.player,
                onDismiss = {
                    videoPlayerViewModel.activitySkipped()
                    if (isFromDeepLink) {
                        // With a deep link there may be no meaningful back stack, so dismissal
                        // goes to HomeScreen. It pops up to and including an existing HomeScreen
                        // entry, which avoids stacking a second one.
                        navController.safeNavigate(Screens.HomeScreen()) {
                            popUpTo(Screens.HomeScreen()) {
                                inclusive = true
                            }
                        }
                    } else {
                        // A DFAD origin logs a "Payment" page visit, then opens HomeScreen with
                        // isFromDfad = true using the same popUpTo rule.
                        if (imFrom == "DFAD") {

                           eventHelper.pageVisitEvent("Payment", "Breathwork Player", "DFAD")
                            navController.safeNavigate(Screens.HomeScreen(isFromDfad = true)) {
                                popUpTo(Screens.HomeScreen()) {
                                    inclusive = true
                                }
                            }
                        } else {
                            // Any other origin just returns to the previous destination.
                            navController.popBackStack()
                        }
                    }
                },
                isPlaying = videoPlayerViewModel.isPlaying,
                onSliderCurrentPositionChanged = {
                    videoPlayerViewModel.seekTo(it)
                },
                onPlayPauseToggle = { videoPlayerViewModel.playOrPause() },
                onForward = {
                    videoPlayerViewModel.forward()
                },
                onBackward = {
                    videoPlayerViewModel.goBackward()
                },
                isDndToggleChecked = breathworkScreenState.isDndModeOn,
                onDndToggle = {
                    eventHelper.buttonClickedEvent("DND", "Breathwork Player", if (it) "On" else "off")
                    breathworkViewModel.onEvents(
                        BreathworkEvents.OnDndToggle(
                            it,
                            onGivePermission = {
                                context.toggleDndPermissionDialog(true,
                                    onConfirm = {
                                        Intent(ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                                            // The new-task flag lets startActivity work even when
                                            // localContext is not an Activity context. Confirming
                                            // the dialog opens the system settings page for
                                            // notification policy access, which Do Not Disturb
                                            // changes need.
                                            addFlags(FLAG_ACTIVITY_NEW_TASK)
                                        }.also { intent ->
                                            localContext.startActivity(intent)
                                        }

                                    },
                                )
                            },
                        )
                    )
                },
                isFavouriteToggleChecked = breathworkScreenState.isFavorite,
                onFavouriteToggle = {
                    if (breathworkScreenState.isFavorite) {
                        // The event name reflects the state before the toggle: a currently
                        // favourite item logs "Remove Favourite", and the model then flips the
                        // state through OnFavouriteToggled.
                        eventHelper.buttonClickedEvent("Remove Favourite", "Breathwork Player")
                    }else{
                        // The non-favourite case logs "Add Favourite", and both branches then
                        // dispatch the same toggle event.
                        eventHelper.buttonClickedEvent("Add Favourite", "Breathwork Player")
                    }
                    breathworkViewModel.onEvents(BreathworkEvents.OnFavouriteToggled)
                },
                onShare = {
                    breathworkViewModel.onEvents(BreathworkEvents.ShareBreathework(localContext))
                }
            )
        }
    }
}
