/*
 * Shared popUpTo block that also pops the target destination itself.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
