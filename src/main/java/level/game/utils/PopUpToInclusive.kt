/*
 * Gives two interchangeable ways to make popUpTo also remove the target destination itself.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
  override fun invoke(builder: PopUpToBuilder) {
    builder.inclusive = true
  }
}

val popUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
