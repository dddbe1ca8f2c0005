package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class CoachListResponseItem(
    val id: Int,
    @SerializedName("activity_type") val activityType: String,
    val name: String,
    val description: String,
    @SerializedName("thumbnail_url") val thumbnailUrl: String,
    @SerializedName("thumbnail_new_url") val thumbnail: String
) {
    /**
     * Case-insensitive substring match, so an empty query matches every coach. An empty name or
     * description contributes an empty initial.
     */
    fun doesMatchSearchQuery(query: String): Boolean {
        val matchingCombinations = listOf(
            name,
            name.take(1),
            activityType,
            description.take(1)
        )
        return matchingCombinations.any {
            it.contains(query, ignoreCase = true)
        }
    }
}
