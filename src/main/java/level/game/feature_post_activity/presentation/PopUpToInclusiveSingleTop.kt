/*
 * Inclusive pop rule for the single-top post-activity navigation options.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val PopUpToInclusiveSingleTop: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.inclusive = true
}
