/*
 * Serializable singleton; its serialized name stays Screens.XpShopRedeemScreen even if the object
 * is renamed.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.XpShopRedeemScreen")
object XpShopRedeemScreen
