/*
 * Maps the league leaderboard JSON, read through Gson, into one object holding activity counts,
 * rank, tiers, team name, timing values, promotion and demotion counts, stats and user rows.
 */
package level.game.feature_performance.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a key missing from the JSON leaves zero, an empty string or an
 * empty list in place of a value.
 */
data class LeagueResponse(

    @SerializedName("id")
    val id : Int = 0,

    @SerializedName("completed_activities")
    val completedActivities : Int = 0,

    @SerializedName("remaining_activities")
    val remainingActivities : Int = 0,

    @SerializedName("total_activities")
    val totalActivities : Int = 0,

    @SerializedName("current_rank")
    val currentRank : Int = 0,

    @SerializedName("last_tier")
    val lastTier : Int = 0,

    @SerializedName("team_name")
    val teamName : String = "",

    @SerializedName("league_tier")
    val leagueTier : Int = 0,

    @SerializedName("reset_time")
    val resetTime : Long = 0,

    @SerializedName("remaining_time")
    val remainingTime : Long = 0,

    @SerializedName("promotion_count")
    val promotionCount : Int  = 0,

    @SerializedName("demotion_count")
    val demotionCount : Int = 0,

    @SerializedName("stats")
    val stats : List<Stats>  = emptyList(),

    @SerializedName("data")
    val data : List<UserData> = listOf()
)
