/*
 * Inclusive pop rule applied by the after-refresh home navigation options.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal val PopUpToInclusiveHomeRefresh: (PopUpToBuilder) -> Unit = { popUpTo ->
    popUpTo.inclusive = true
}
