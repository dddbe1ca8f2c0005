/*
 * Holds one search result group: a category, its id and the matching activity records.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class SearchResponse(
    val category: String,
    val id: String,
    val data: List<ActivityResponse>
)
