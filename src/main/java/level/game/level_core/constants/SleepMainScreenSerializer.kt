/*
 * Serializable singleton; renaming it leaves its serialized name, Screens.SleepMainScreen,
 * unchanged.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SleepMainScreen")
object SleepMainScreen
