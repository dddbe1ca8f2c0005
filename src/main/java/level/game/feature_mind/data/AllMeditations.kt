/*
 * Meditation catalog returned by getAllMeditations, split into series entries and individual
 * activities; the individual activities are read from the JSON field activity.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class AllMeditations(
    val id: Int,
    val series: List<ActivityResponse>? = emptyList(),
    @SerializedName("activity")
    val individuals: List<ActivityResponse>? = emptyList()
)
