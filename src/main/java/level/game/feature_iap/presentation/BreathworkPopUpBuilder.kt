/*
 * Pop-up rule for BreathworkNavOptions that leaves the target destination itself on the back
 * stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.PopUpToBuilder

internal object BreathworkPopUpBuilder: (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }
}
