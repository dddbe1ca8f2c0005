/*
 * Serializable singleton; its encoded name is the fixed Screens.WorkoutAffirmationScreen string
 * given below.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.WorkoutAffirmationScreen")
object WorkoutAffirmationScreen
