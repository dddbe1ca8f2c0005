/*
 * Navigation options that pop back to WorkoutPostActivityStartCommitment, passing InclusivePopUpTo
 * as the pop setting.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val WorkoutStartCommitmentPopUp: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.WorkoutPostActivityStartCommitment(), InclusivePopUpTo)
}
