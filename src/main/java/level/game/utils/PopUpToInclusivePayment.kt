/*
 * Pop-up builder that also removes the target route entry.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

val popUpToInclusivePayment: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
