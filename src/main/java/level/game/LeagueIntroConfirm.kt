/*
 * Handles confirming the league introduction. It records that the introduction was shown, hides
 * it, logs a button click and a page visit, and then navigates to the insights screen.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.navigation.NavDestination
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class LeagueIntroConfirm(
    private val activity: MainActivity,
    private val showLeagueIntro: MutableState<Boolean>,
    private val currentDestination: NavDestination?
) : Function0<Unit> {
    override fun invoke() {
        activity.dataPreferencesManager.setLeagueIntroShown(true)
        showLeagueIntro.value = false
        activity.eventHelper.buttonClickedEvent(
            "LeagueIntro",
            "Today"
        )
        activity.eventHelper.pageVisitEvent(
            "Leagues",
            "LeagueIntro"
        )
        // SafeNavigateOptions pops the current destination unless it is the home screen, and keeps
        // a single top entry.
        activity.navController.safeNavigate(
            Screens.InsightsParent(true),
            SafeNavigateOptions(currentDestination)
        )
    }
}
