/*
 * Picks the route when the user leaves the scratch card, using the same three-way choice as the
 * dismiss action, but every path pops the current destination before navigating. Reward flags in
 * the state take priority, then a non-empty gainedXp, then a return home. The home paths also ask
 * the shared LevelContext for a forced refresh of activity data.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

private class ScratchCardLeaveAction(
    private val navHostController: NavHostController,
    private val isFromDfad: Boolean,
    private val gainedXp: String,
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val postActivityState: State<PostActivityState>
) : () -> Unit {

    override fun invoke() {
        if (!postActivityState.value.isTodayReward && !postActivityState.value.hasPendingRewards) {
            // An empty gainedXp means there is no XP to show, so the user goes home; a value such
            // as "50" is passed to the reward screen as is.
            if(gainedXp.isNotEmpty()) {
                eventHelper.pageVisitEvent(pageName = "XP Scratch Card", sourcePage = "Mind", sectionName = "Post Activity")
                navHostController.popBackStack()
                navHostController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp, isFromDfad = isFromDfad)) {
                    launchSingleTop = true
                }
            } else {
                if (isFromDfad) {
                    // The refresh is requested before the pop and navigation, and the two branches
                    // differ only in the activityToday argument given to HomeScreen.
                    levelContext.toggleRefreshActivitiesData(forceRefresh = true)
                    navHostController.popBackStack()
                    navHostController.safeNavigate(Screens.HomeScreen(activityToday = true)) {
                        launchSingleTop = true
                    }
                } else {
                    levelContext.toggleRefreshActivitiesData(forceRefresh = true)
                    navHostController.popBackStack()
                    navHostController.safeNavigate(Screens.HomeScreen()) {
                        launchSingleTop = true
                    }
                }
            }
        } else {
            // With either reward flag set, the reward screen gets commitmentTotalDays, or 0 when
            // it is null.
            navHostController.popBackStack()
            navHostController.safeNavigate(Screens.XpRewardScreen(postActivityState.value.commitmentTotalDays?:0, isFromDfad = isFromDfad)) {
                launchSingleTop = true
            }
        }
    }
}
