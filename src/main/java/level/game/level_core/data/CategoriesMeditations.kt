/*
 * Wraps a list of ActivityResponse items, which Gson reads from the getContentFromCategory key.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class CategoriesMeditations(
    @SerializedName("getContentFromCategory") val activities: List<ActivityResponse>
)
