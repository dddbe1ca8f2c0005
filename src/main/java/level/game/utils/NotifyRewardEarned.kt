/*
 * Reports an earned reward, flagged as coins when gainedXp contains "coins" in any case.
 */
package level.game.utils

import level.game.feature_post_activity.presentation.PostActivityViewModel

suspend fun notifyRewardEarned(
    viewModel: PostActivityViewModel,
    gainedXp: String,
) {
    viewModel.onRewardEarned(gainedXp.contains("coins", ignoreCase = true))
}
