/*
 * Chooses the post-workout destination from the reward flags and the gained XP: an XP scratch
 * card, home, or a commitment reward screen. Each call requests one navigation.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PostWorkoutCheckNavigation(
    private val navHostController: NavHostController,
    private val gainedXp: String,
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val postActivityState: State<PostActivityState>,
) : () -> Unit {
    override fun invoke() {
        // State is read on each invoke, so the branch follows the latest values rather than those
        // at construction time.
        if (!postActivityState.value.isTodayReward
            && !postActivityState.value.hasPendingRewards
        ) {
            // An empty gainedXp means there is no XP to show, so the scratch card is skipped.
            val hasGainedXp = gainedXp.isNotEmpty()
            if (hasGainedXp) {
                eventHelper.pageVisitEvent(
                    "XP Scratch Card",
                    "Post Activity",
                )
                navHostController.safeNavigate(
                    Screens.XpRewardScreen(gainedXp = gainedXp),
                ) {
                    XpRewardSingleTopNavigation(this)
                }
            } else {
                // The refresh flag is set before leaving, so it is already true when home is
                // shown.
                levelContext.toggleRefreshActivitiesData(true)
                navHostController.safeNavigate(Screens.HomeScreen()) {
                    HomeNavigation(this)
                }
            }
        } else {
            // Reached when either flag is true; a null commitment count becomes 0 days.
            navHostController.safeNavigate(
                Screens.XpRewardScreen(
                    daysOfCommitment = postActivityState.value.commitmentTotalDays ?: 0,
                ),
            ) { PopToPostActivity(this) }
        }
    }
}
