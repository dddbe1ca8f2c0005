package level.game.level_core.domain

/**
 * Answer of POST v1/common/claim/reward.
 */
data class Reason(
    val id: Int? = null,
    val message: String? = null
)
