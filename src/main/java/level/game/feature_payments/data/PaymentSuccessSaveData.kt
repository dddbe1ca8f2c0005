/*
 * Holds the saved record's id and the users returned with it as a list.
 */
package level.game.feature_payments.data

import level.game.level_core.domain.User

data class PaymentSuccessSaveData(
    val id: Int,
    val user: List<User>
)
