/*
 * Asks the post-activity view model to route trial users to payment; users with any other premium
 * status are left untouched.
 */
package level.game.utils

import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType

suspend fun navigateFreeTrialUserToPayment(
    levelContext: LevelContext,
    viewModel: PostActivityViewModel,
) {
    if (levelContext.userPremiumStatus.value == LevelUserType.TRIAL) {
        viewModel.shouldFreeTrialUserNavigateToPayment()
    }
}
