/*
 * Pairs an integer id with a list of core-domain User objects.
 */
package level.game.feature_course_ad.data

import level.game.level_core.domain.User

data class PaymentSuccessSaveData(
    val id: Int,
    val user: List<User>
)
