/*
 * Marks the home pop target inclusive, so that entry is removed too.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val PopUpToInclusiveHome: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.inclusive = true
}
