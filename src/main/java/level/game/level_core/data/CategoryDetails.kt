/*
 * Holds one category's name, count, xp_sum and thumbnail_url, with Gson mapping the snake_case
 * keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class CategoryDetails(
    val category: String,
    val count: Int,
    @SerializedName("xp_sum") val xpSum: Int,
    @SerializedName("thumbnail_url") val thumbnailUrl: String
)
