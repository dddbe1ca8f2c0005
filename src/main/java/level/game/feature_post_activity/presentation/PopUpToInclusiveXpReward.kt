/*
 * Inclusive pop rule used by the XP reward single-top navigation options.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val PopUpToInclusiveXpReward: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.inclusive = true
}
