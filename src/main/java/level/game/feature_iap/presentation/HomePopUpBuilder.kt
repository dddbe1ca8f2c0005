/*
 * Pop-up rule for HomeNavOptions that keeps the home destination itself in place.
 */
package level.game.feature_iap.presentation

import androidx.navigation.PopUpToBuilder

internal object HomePopUpBuilder: (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }
}
