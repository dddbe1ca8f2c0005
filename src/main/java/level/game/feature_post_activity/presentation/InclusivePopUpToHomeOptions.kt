/*
 * Pop-up options that also remove the popUpTo target destination itself.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

val InclusivePopUpToHomeOptions: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
