/*
 * Wraps the list of subscription payment records under the data key.
 */
package level.game.level_core.data

data class SubscriptionDetails(
    val data: List<SubsDetail>
)
