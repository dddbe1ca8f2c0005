/*
 * Pop-up rule for HomeNavOptions that also removes the Home entry itself.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object HomePopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
