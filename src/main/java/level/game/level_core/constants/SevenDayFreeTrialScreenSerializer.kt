/*
 * Serializable singleton; its SerialName puts it under Screens, although it lives in this package.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SevenDayFreeTrialScreen")
object SevenDayFreeTrialScreen
