/*
 * Serializable singleton; its SerialName string, not its class name, decides its encoded name.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SettingsScreen")
object SettingsScreen
