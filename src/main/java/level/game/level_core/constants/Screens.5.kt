package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Navigation destinations. The serialization plugin generates the sealed-class
 * serializer covering every subtype.
 */
@Serializable
sealed interface Screens {
}
