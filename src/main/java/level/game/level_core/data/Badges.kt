/*
 * Holds one badge parsed by Gson, where @SerializedName maps the snake_case keys image_url and
 * category_id.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class Badges(
    val id: Int,
    val text: String,
    val title: String,
    @SerializedName("image_url") val imageUrl: String,
    val category: String,
    @SerializedName("category_id") val categoryId: Int,
)
