/*
 * Serializable singleton; renaming it leaves its serialized name, Screens.SplashScreen, unchanged.
 */
package level.game.level_core.constants

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("level.game.level_core.constants.Screens.SplashScreen")
object SplashScreen
