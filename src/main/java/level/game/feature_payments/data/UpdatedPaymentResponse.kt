package level.game.feature_payments.data

import level.game.level_core.domain.User

/**
 * Holds an id and a list of User objects, which defaults to empty.
 */
data class UpdatedPaymentResponse(
    val id: Int, val user: List<User> = listOf()
)
