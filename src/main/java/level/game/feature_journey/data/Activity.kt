/*
 * Holds one activity entry in the journey data, filled by Gson from JSON objects whose keys are
 * given by each SerializedName annotation. Every constructor parameter has a default, so Kotlin
 * also emits a no-argument constructor. Gson can build the object through it and keep the default
 * for any key absent from the JSON. Being a data class, it also gets equality, hashing and copy
 * over all fields. Fields typed with a question mark accept a JSON null; the rest are declared
 * non-null.
 */
package level.game.feature_journey.data

import com.google.gson.annotations.SerializedName

/**
 * The annotation string, not the property name, is what Gson matches. Keys mix styles ("isPaid",
 * "userDone" and "isReward" beside snake_case ones), so a property can be renamed freely, but an
 * annotation must keep the exact key. Yes/no-looking fields are split by type: isPaid, isTrending,
 * userDone, referralOnly and topJournal are Int, while isNew, completed, isFirst, isLast,
 * isReward, isClaimed and isCurrent are Boolean. Progress values such as completedPercentage,
 * stoppedAt and completedAt are Strings, so callers must parse them themselves.
 */
data class Activity(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("thumbnail_new_url")
    val thumbnailNewUrl: String = "",
    @SerializedName("activity_image")
    val activityImage: String = "",
    @SerializedName("activity_url")
    val activityUrl: String = "",
    @SerializedName("time_in_seconds")
    val timeInSeconds: Int = 0,
    @SerializedName("xp")
    val xp: Int = 0,
    @SerializedName("category")
    val category: String = "",
    @SerializedName("activity_type")
    val activityType: Int = 0,
    @SerializedName("coach_name")
    val coachName: String = "",
    @SerializedName("coach_id")
    val coachId: Int = 0,
    @SerializedName("coach_thumbnail")
    val coachThumbnail: String = "",
    @SerializedName("series_id")
    val seriesId: Int = 0,
    @SerializedName("isPaid")
    val isPaid: Int = 0,
    @SerializedName("language")
    val language: Int = 0,
    @SerializedName("isNew")
    val isNew: Boolean = false,
    @SerializedName("content_technique")
    val contentTechnique: Int = 0,
    @SerializedName("user_id")
    val userId: String? = "",
    @SerializedName("content_length")
    val contentLength: String? = "",
    @SerializedName("stopped_at")
    val stoppedAt: String? = "",
    @SerializedName("completed_at")
    val completedAt: String? = "",
    @SerializedName("is_trending")
    val isTrending: Int = 0,
    @SerializedName("completed_percentage")
    val completedPercentage: String? = "",
    @SerializedName("added_at")
    val addedAt: String? = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("short_description")
    val shortDescription: String? = "",
    @SerializedName("thumbnail_sm_url")
    val thumbnailSmUrl: String = "",
    @SerializedName("thumbnail_md_url")
    val thumbnailMdUrl: String = "",
    @SerializedName("thumbnail_lg_url")
    val thumbnailLgUrl: String = "",
    @SerializedName("userDone")
    val userDone: Int = 0,
    @SerializedName("referral_only")
    val referralOnly: Int = 0,
    @SerializedName("category_id")
    val categoryId: Int = 0,
    @SerializedName("hls_url")
    val hlsUrl: String? = "",
    @SerializedName("top_journal")
    val topJournal: Int = 0,
    @SerializedName("inside_image")
    val insideImage: String = "",
    @SerializedName("nps_score")
    val npsScore: Double? = 0.0,
    @SerializedName("total_activities")
    val totalActivities: Int = 0,
    @SerializedName("total_recovery")
    val totalRecovery: Int = 0,
    @SerializedName("recovery_remaining")
    val recoveryRemaining: Int = 0,
    @SerializedName("series")
    val series: Int = 0,
    @SerializedName("series_session_id")
    val seriesSessionId: Int = 0,
    @SerializedName("rewards_claimed")
    val rewardsClaimed: Int = 0,
    @SerializedName("freeze_days_remaining")
    val freezeDaysRemaining: Int = 0,
    @SerializedName("coach_description")
    val coachDescription: String? = "",
    @SerializedName("tags")
    val tags: String? = "",
    @SerializedName("completed")
    val completed: Boolean = false,
    @SerializedName("series_activity_type")
    val seriesActivityType: String? = "",
    @SerializedName("is_last")
    val isLast: Boolean = false,
    @SerializedName("is_first")
    val isFirst: Boolean = false,
    @SerializedName("isReward")
    val isReward : Boolean = false,
    @SerializedName("is_claimed")
    val isClaimed : Boolean = false,
    @SerializedName("is_current")
    val isCurrent : Boolean = false
)
