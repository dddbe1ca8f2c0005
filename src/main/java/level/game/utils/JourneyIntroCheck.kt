/*
 * Sends a premium user to the journey intro screen once, when the Today state reports the journey
 * as unlocked.
 */
package level.game.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

fun journeyIntroCheck(
    levelContext: LevelContext,
    navController: NavHostController,
    todayScreenState: State<TodayScreenState>,
    journeyIntroScreenNavigated: MutableState<Boolean>
) {
    // The flag is set before navigating, so a repeated call, such as one on recomposition, skips
    // the navigation. This function never clears the flag. The selected onboarding tag goes into
    // the route as text, and the navigation uses single-top options.
    if (todayScreenState.value.isJourneyUnlocked && levelContext.userPremiumStatus.value == LevelUserType.PREMIUM && !journeyIntroScreenNavigated.value) {
        journeyIntroScreenNavigated.value = true
        navController.safeNavigate(
            Screens.JourneyIntroScreen(
                todayScreenState.value.selectedOnboardingTag.toString()
            ),
            builder = SingleTopNavOptions
        )
    }
}
