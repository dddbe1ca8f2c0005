package level.game.level_core.domain

/**
 * A tapped activity with where it was tapped from.
 */
data class ActivityConditionalResponse(
    val activityResponse: ActivityResponse,
    val isFromSeries: Boolean,
    val isForYouPage: Boolean
)
