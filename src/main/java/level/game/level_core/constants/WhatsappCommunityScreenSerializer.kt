/*
 * Serializable singleton; its SerialName string, not its class path, decides its encoded name.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.WhatsappCommunityScreen")
object WhatsappCommunityScreen
