package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * All fields have defaults, so it can be built or decoded without arguments.
     */
    @Serializable
    data class BreathworkPlayer(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false
    ) : Screens

    @Serializable
    data object CancelSubscriptionFinalScreen

    @Serializable
    data object CancelSubscriptionReasonScreen

    @Serializable
    data object CancelSubscriptionStatsScreen

    @Serializable
    data object CashRewardScreen : Screens

}
