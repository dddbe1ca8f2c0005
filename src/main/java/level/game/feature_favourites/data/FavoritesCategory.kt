/*
 * Groups activities under one category label, with a numeric id.
 */
package level.game.feature_favourites.data

import level.game.level_core.domain.ActivityResponse

data class FavoritesCategory(
    val category: String,
    val data: List<ActivityResponse>,
    val id: Int
)
