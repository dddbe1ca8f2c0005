/*
 * Makes the popUpTo in SuccessNavOptions also remove the success entry itself.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object SuccessPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override operator fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
