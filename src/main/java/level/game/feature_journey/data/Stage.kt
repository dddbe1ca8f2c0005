/*
 * Models one journey stage read by Gson. It carries a single seriesId, a seriesIds string and a
 * nested list of Series.
 */
package level.game.feature_journey.data

import com.google.gson.annotations.SerializedName

data class Stage(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("journey")
    val journey: Int = 0,
    @SerializedName("stage")
    val stage: Int = 0,
    @SerializedName("series_id")
    val seriesId: Int = 0,
    @SerializedName("to_exclude")
    val toExclude: String = "",
    @SerializedName("is_reward")
    val isReward: String = "",
    @SerializedName("stage_url")
    val stageUrl: String = "",
    @SerializedName("series_ids")
    val seriesIds: String = "",
    @SerializedName("series")
    val series: List<Series> = emptyList(),
    val completed: Boolean = false,
    @SerializedName("is_last")
    val isLast: Boolean = false,
    @SerializedName("is_first")
    val isFirst: Boolean = false,
    @SerializedName("is_current")
    val isCurrent: Boolean = false,
)
