/*
 * Holds one category's cover image and activities, as returned by getCategorisedWorkouts. Gson
 * maps the JSON key category_cover to categoryCover.
 */
package level.game.feature_body.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class CategorisedResponse(
    val category:String,
    @SerializedName("category_cover")
    val categoryCover: String,
    val activities: List<ActivityResponse>
)
