/*
 * Makes a popUpTo navigation option also remove its target destination itself.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object PopUpTo6 : Function1<PopUpToBuilder, Unit> {
  override fun invoke(popUpTo: PopUpToBuilder) {
    popUpTo.inclusive = true
  }
}
