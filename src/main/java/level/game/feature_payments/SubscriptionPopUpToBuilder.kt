/*
 * Makes the popUpTo in SubscriptionNavOptions inclusive, so MySubscriptionParent is removed as
 * well.
 */
package level.game.feature_payments

import androidx.navigation.PopUpToBuilder

internal object SubscriptionPopUpToBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
