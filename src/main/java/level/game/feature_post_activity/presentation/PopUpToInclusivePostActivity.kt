/*
 * Inclusive pop rule used when popping back to the post-activity entry.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val PopUpToInclusivePostActivity: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.inclusive = true
}
