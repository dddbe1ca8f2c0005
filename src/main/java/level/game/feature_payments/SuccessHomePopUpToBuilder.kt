/*
 * Makes the popUpTo in SuccessHomeNavOptions inclusive, so the old Home entry is removed.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object SuccessHomePopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
