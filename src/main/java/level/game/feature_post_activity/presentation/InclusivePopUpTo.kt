/*
 * Navigation popUpTo option that also removes the target destination itself.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.PopUpToBuilder

internal object InclusivePopUpTo: (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder)  {
        p1.inclusive = true
    }
}
