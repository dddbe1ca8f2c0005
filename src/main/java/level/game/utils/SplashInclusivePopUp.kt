/*
 * Marks a popUpTo operation inclusive, so the target entry is also removed.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

internal object SplashInclusivePopUp : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
