package level.game.utils

import androidx.navigation.PopUpToBuilder

/**
 * Removes the popUpTo target itself, not only the entries above it.
 */
val popUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
