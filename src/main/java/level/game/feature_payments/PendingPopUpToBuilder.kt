/*
 * Pop-up rule that also removes the target entry itself from the stack.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object PendingPopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
