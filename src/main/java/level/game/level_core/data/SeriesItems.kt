/*
 * Holds one series' own activity record, its list of activity records and an integer id.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class SeriesItems(
    val seriesDetails: ActivityResponse,
    val data: List<ActivityResponse>,
    val id: Int,
)
