/*
 * Serializable singleton whose serialized name is fixed to Screens.SleepSeriesScreen, not its real
 * package path.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SleepSeriesScreen")
object SleepSeriesScreen
