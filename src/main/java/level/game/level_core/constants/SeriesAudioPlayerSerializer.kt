/*
 * Serializable singleton whose encoded name comes from the SerialName string, not its package
 * path.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SeriesAudioPlayer")
object SeriesAudioPlayer
