/*
 * Registers a nested onboarding navigation graph whose start destination shows the tags screen.
 * That screen reads journeyId and isGoalChanged from the parent graph's route, using empty strings
 * if the route is missing. It also asks the event handler passed in to load tags and questions
 * when the state has none. When the user finishes, it either shows the journey screen with a toast
 * naming the chosen goal, or goes home and clears the onboarding graph.
 */
package level.game.utils.old_user_onboarding

import android.widget.Toast
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * Tag loading, the screen number and the answers all come from the state and event callback passed
 * in, so onboarding has no state of its own.
 */
fun NavGraphBuilder.oldOnboardingNav(
    navHostController: NavHostController,
    state: HomeScreenState,
    onEvent: (HomeScreenEvents) -> Unit
) {
    navigation<Screens.OldOnboarding>(startDestination = Screens.OldOnboardingTags) {
        composable<Screens.OldOnboardingTags> { backStackEntry ->
            // The route arguments live on the parent graph entry, which may be missing
            val parentEntry = remember(backStackEntry) {
                try {
                    navHostController.getBackStackEntry<Screens.OldOnboarding>()
                } catch (e: Exception) {
                    null
                }
            }
            val levelContext = levelContext()
            val arg= parentEntry?.toRoute<Screens.OldOnboarding>()
            val journeyId = arg?.journeyId ?: ""
            // Kept as a string and compared to "true", so any other value, including the empty
            // fallback, takes the home branch.
            val isGoalChanged = arg?.isGoalChanged ?: ""

            val levelTypography= levelContext.typography ?: levelCompactTypography
            // Keyed on the tag list, so the effect reruns whenever the tags change, but it sends
            // the load event only while the list is empty.
            LaunchedEffect(state.onboardingTags) {
                if (state.onboardingTags.isEmpty()) {
                    onEvent(HomeScreenEvents.LoadTagsAndQuestion)
                }
            }

            val context= LocalContext.current
            OldUserOnboardingTags(
                journeyId= journeyId,
                screenNumber = state.currentScreenNumber,
                typography = levelTypography,
                navigateToHome = { newJourneyId ->
                    onEvent(HomeScreenEvents.OnCustomiseScreenChange(2))
                    if (isGoalChanged=="true"){
                        // Popping first removes this screen, so the journey screen replaces it
                        // instead of stacking on top of it.
                        navHostController.popBackStack()
                        navHostController.safeNavigate(Screens.JourneyScreen(newJourneyId))
                        // Needs at least one loaded question; if no answer is selected, the title
                        // is null and the toast shows "null".
                        val updatedGoal = state.onboardingQuestions[0].answers.firstOrNull { it.isSelected }?.title
                        Toast.makeText(context, "Goal changed to $updatedGoal", Toast.LENGTH_SHORT).show()
                    }else{
                        navHostController.safeNavigate(Screens.HomeScreen()){
                            popUpTo<Screens.OldOnboarding> {
                                inclusive = true // Removes the onboarding graph from the back stack
                            }
                        }
                    }


                },
                onEvent = onEvent,
                state = state,
                isGoalChanged =isGoalChanged=="true" ,
                onBack = {

                    navHostController.popBackStack()
                    navHostController.safeNavigate(Screens.JourneyScreen(journeyId))
                }
            )
        }
    }
}
