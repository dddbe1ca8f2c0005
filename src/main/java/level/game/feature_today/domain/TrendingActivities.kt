/*
 * Holds trending entries; the list defaults to empty when none is supplied.
 */
package level.game.feature_today.domain

data class TrendingActivities(
    val trending: List<TrendingResponse> = listOf(),
)
