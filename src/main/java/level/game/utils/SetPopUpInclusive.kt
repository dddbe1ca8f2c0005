/*
 * popUpTo option that also removes the target destination itself from the stack.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

val SetPopUpInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }
