/*
 * Serializable singleton; its SerialName, not its package path, decides how it is encoded.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SleepParent")
object SleepParent
