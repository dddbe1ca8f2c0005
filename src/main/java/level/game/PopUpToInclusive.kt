package level.game

import androidx.navigation.PopUpToBuilder

/**
 * Pop-up options that also remove the popUpTo destination itself from the back stack.
 */
internal val PopUpToInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }
