/*
 * Kotlinx-serializable data holding a message string and a list of User objects.
 */
package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable
import level.game.level_core.domain.User

@Serializable
data class CoursePurchaseResponse(
    val message:String,
    val user: List<User>
)
