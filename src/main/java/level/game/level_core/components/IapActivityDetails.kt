/*
 * Bundles an in-app purchase id and name with two flags describing the related activity.
 */
package level.game.level_core.components

data class IapActivityDetails(
    val iapId: String,
    val isLastActivity: Boolean,
    val isBreathwork: Boolean,
    val iapName: String
)
