/*
 * Gson-mapped diary prompt group holding an id, a name and its activities.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class DiaryPromptsResponseItem(
    @SerializedName("data")
    val `data`: List<ActivityResponse> = listOf(),
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "")
