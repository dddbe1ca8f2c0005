/*
 * Serializable singleton; changing its SerialName string changes its encoded name, but renaming
 * the object does not.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SleepMusicScreen")
object SleepMusicScreen
