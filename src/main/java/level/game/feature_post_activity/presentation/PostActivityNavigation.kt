package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

@Composable
internal fun PostActivityDestination(
    backStackEntry: NavBackStackEntry,
    navHostController: NavHostController,
    eventHelper: EventHelper
) {
    val postActivityScreen = backStackEntry.toRoute<Screens.JourneyMilestoneScreen>()
    // A missing journeyId falls back to "1".
    val journeyId = postActivityScreen.journeyId ?: "1"
    val isLastJourney = postActivityScreen.isLastJourney
    val forShareOnly = postActivityScreen.forShareOnly

    // Scope the PostActivityViewModel to the parent graph's back stack entry when it can be found

    val parentBackStackEntry = backStackEntry.destination.parent?.route
        ?.let { remember(backStackEntry) { navHostController.getSafeBackStackEntry(it) } }

    // With a parent entry the ViewModel is shared with other destinations in the same graph;
    // otherwise it lives and dies with this entry.
    val postActivityViewModel: PostActivityViewModel = if (parentBackStackEntry != null) {
        hiltViewModel(parentBackStackEntry)
    } else {
        hiltViewModel()
    }
    val postActivityScreenBackStackEntry = remember(backStackEntry) {
        try {
            // getBackStackEntry throws when no PostActivity entry is on the back stack; catching
            // it yields null, so gainedXp below falls back to "10XP".
            navHostController.getBackStackEntry<Screens.PostActivity>()
        } catch (e: Exception) {
            null
        }
    }

    val postActivity = postActivityScreenBackStackEntry?.toRoute<Screens.PostActivity>()

    val gainedXp = postActivity?.gainedXp ?: "10XP"

    val stageUrl = postActivityScreen.stageUrl ?: ""
    val stageText = postActivityScreen.stageText ?: ""
    val journeyName = postActivityScreen.journeyName ?: ""
    val stageId = postActivityScreen.stageId ?: ""

    val state = postActivityViewModel.postActivityState.collectAsState()

    // Keyed on Unit, so the effect runs once when the destination enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        postActivityEffect(
            postActivityViewModel, forShareOnly, journeyId,
            stageId, journeyName, stageUrl, stageText, state
        )
    }

    JourneyMilestoneScreen(
        eventHelper = eventHelper,
        text = state.value.journeyName,
        stageUrl = state.value.stageUrl,
        stageText = state.value.stageText
    ) {
        eventHelper.buttonClickedEvent("Continue", "Journey Stage")
        // Share-only viewing just returns to the previous screen; the checks below are skipped, so
        // no streak or XP screens follow.
        if(forShareOnly){
            navHostController.popBackStack()
            return@JourneyMilestoneScreen
        }
        if (isLastJourney) {
            eventHelper.pageVisitEvent("Journey Selection", "Journey Stage", journeyName)
            navHostController.safeNavigate(
                Screens.OldOnboarding(journeyId),
                {
                    // Inclusive removes PostActivity and everything above it, including this
                    // screen, so Back cannot return here.
                    popUpTo(Screens.PostActivity()) {
                        inclusive = true
                    }
                }
            )
            return@JourneyMilestoneScreen
        }

        if (!state.value.hasCommitment) {
            eventHelper.pageVisitEvent("Streak Commitment", "Journey Stage")
            navHostController.safeNavigate(
                Screens.PostActivityStartCommitment(
                    gainedXp = gainedXp
                ),
                {
                    popUpTo(Screens.PostActivity()) {
                        inclusive = true
                    }
                }
            )
            return@JourneyMilestoneScreen
        } else {
            if (state.value.isTodaysFirstActivity) {
                eventHelper.pageVisitEvent("Streak Committed", "Journey Stage")
                navHostController.safeNavigate(
                    Screens.StreakCommitmentScreen(gainedXp = gainedXp),
                    {
                        // Unlike the other branches, this pops only an existing
                        // StreakCommitmentScreen, so the PostActivity entry stays on the back
                        // stack.
                        popUpTo(Screens.StreakCommitmentScreen()) {
                            inclusive = true
                        }
                    }
                )
                return@JourneyMilestoneScreen
            } else {
                // With the "10XP" fallback this is only false when the PostActivity route carried
                // an empty gainedXp; only then does the flow go straight to HomeScreen.
                if (gainedXp.toString().isNotEmpty()) {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Journey Stage")
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen(gainedXp = gainedXp),
                        {
                            popUpTo(Screens.PostActivity()) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    )
                    return@JourneyMilestoneScreen
                } else {
                    eventHelper.pageVisitEvent("Today", "Journey Stage")
                    navHostController.safeNavigate(
                        Screens.HomeScreen(),
                        {
                            popUpTo(Screens.PostActivity()) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    )
                    return@JourneyMilestoneScreen
                }

            }
        }
    }

}
