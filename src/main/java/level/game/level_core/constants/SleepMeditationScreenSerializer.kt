/*
 * Serializable singleton; its encoded name is the fixed Screens.SleepMeditationScreen string given
 * below.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SleepMeditationScreen")
object SleepMeditationScreen
