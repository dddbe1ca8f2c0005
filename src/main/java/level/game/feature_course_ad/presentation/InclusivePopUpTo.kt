/*
 * Pop-up-to settings that also remove the target destination itself.
 */
package level.game.feature_course_ad.presentation

import androidx.navigation.PopUpToBuilder

internal val InclusivePopUpTo: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
