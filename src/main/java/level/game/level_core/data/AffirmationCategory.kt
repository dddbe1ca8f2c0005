/*
 * Holds one affirmation with its category, type and id; Gson reads the image URL from the
 * category_img_url key.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class AffirmationCategory(
    val category: String,
    @SerializedName("category_img_url") val categoryImgUrl: String,
    val affirmation: String,
    val type: String,
    val id: Int
)
