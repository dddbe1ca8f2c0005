/*
 * Holds one coach's name, occurrence count, id and thumbnail, mapped by Gson from snake_case JSON
 * keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class FavoriteCoachItem (
    val name: String,
    val occurrences: Int,
    @SerializedName("coach_id")
    val coachId: Int,
    @SerializedName("coach_thumbnail")
    val coachThumbnail: String,
)
