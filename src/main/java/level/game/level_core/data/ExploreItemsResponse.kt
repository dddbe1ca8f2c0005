package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ExploreItemsResponse(
    val name: String,// Name of the item
    @SerializedName("image_url") // Parse the JSON field "image_url"
    val imageUrl: String, // URL to the image
    val highlighted: Boolean // Highlighted flag
)
