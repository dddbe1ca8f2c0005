/*
 * Pairs an id with a PostActivityData object read from the JSON key data.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PostActivityStats(
    @SerializedName("id")
    val id: Int,
    @SerializedName("data")
    val data: PostActivityData
)
