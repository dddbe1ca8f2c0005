/*
 * Gson-mapped item with a name, an image URL, and flags for whether it is current and whether it
 * is completed.
 */
package level.game.feature_performance.data

import com.google.gson.annotations.SerializedName

data class Stats(
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("current") val current: Boolean,
    @SerializedName("completed") val completed: Boolean
)
