package level.game.utils

import androidx.navigation.PopUpToBuilder

/**
 * Makes popUpTo also remove the target destination itself.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
  override fun invoke(builder: PopUpToBuilder) {
    builder.inclusive = true
  }
}
