/*
 * Marks a popUpTo target as inclusive, so the target entry itself is removed too.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
