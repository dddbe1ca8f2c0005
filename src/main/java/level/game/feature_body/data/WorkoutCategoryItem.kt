/*
 * Gson fills categoryUrl from the JSON key category_url, while category maps by its own name.
 */
package level.game.feature_body.data

import com.google.gson.annotations.SerializedName

data class WorkoutCategoryItem(
    val category : String,
    @SerializedName("category_url")
    val categoryUrl : String
)
