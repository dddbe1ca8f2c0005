/*
 * Same inclusive setting: the popUpTo target entry is removed as well.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

val InclusivePopUpToOptions: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
