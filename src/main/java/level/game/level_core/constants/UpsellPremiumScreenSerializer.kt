/*
 * Serializable singleton whose serialized name is fixed to Screens.UpsellPremiumScreen, not its
 * real package path.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.UpsellPremiumScreen")
object UpsellPremiumScreen
