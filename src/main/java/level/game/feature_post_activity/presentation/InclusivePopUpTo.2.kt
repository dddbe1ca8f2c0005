package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

/**
 * The popUpTo target is removed too, not only the entries above it.
 */
internal val InclusivePopUpTo: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
