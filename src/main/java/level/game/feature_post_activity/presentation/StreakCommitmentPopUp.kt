/*
 * Navigation options that pop back to StreakCommitmentScreen, passing InclusivePopUpTo as the pop
 * setting.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val StreakCommitmentPopUp: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.StreakCommitmentScreen(), InclusivePopUpTo)
}
