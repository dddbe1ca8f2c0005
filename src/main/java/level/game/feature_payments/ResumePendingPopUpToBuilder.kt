/*
 * Makes the popUpTo in ResumePendingNavOptions inclusive, so the pending screen is removed as
 * well.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object ResumePendingPopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
