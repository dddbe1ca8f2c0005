/*
 * Forces a refresh of activity data through LevelContext, then returns to the home screen. It pops
 * the back stack up to and including a home entry, so the new home entry replaces the old one
 * instead of sitting on top of it.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

private class ScratchCardRefreshAction(
    private val isFromDfad: Boolean,
    private val levelContext: LevelContext,
    private val navHostController: NavHostController
) : () -> Unit {

    override fun invoke() {
        if (isFromDfad) {
            levelContext.toggleRefreshActivitiesData(forceRefresh = true)
            navHostController.safeNavigate(Screens.HomeScreen(activityToday = true)) {
                // With isFromDfad set, the new entry carries activityToday = true, while popUpTo
                // is given a HomeScreen() built with default arguments.
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        } else {
            levelContext.toggleRefreshActivitiesData(forceRefresh = true)
            navHostController.safeNavigate(Screens.HomeScreen()) {
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
                // Only this branch also sets launchSingleTop.
                launchSingleTop = true
            }
        }
    }
}
