/*
 * Callback that opens the XP reward screen with the commitment day count and ignores its string
 * argument.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class XpRewardCommitmentNavigation(
    private val navHostController: NavHostController,
    private val postActivityState: State<PostActivityState>,
) : (String) -> Unit {
    /**
     * The argument is unused; the days come from the current state, with null treated as 0.
     */
    override fun invoke(it: String) {
        navHostController.safeNavigate(
            Screens.XpRewardScreen(
                daysOfCommitment = postActivityState.value.commitmentTotalDays ?: 0,
            ),
        ) { PostActivitySingleTopNavigation(this) }
    }
}
