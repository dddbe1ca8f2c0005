package level.game.level_core.domain

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Also the table of downloaded activities.
 */
@Serializable
@Entity(tableName = "DownloadedActivity")
data class ActivityResponse(

    @PrimaryKey
    val id: Int = 0,
    val name: String? = "",
    val description: String? = "",
    @SerializedName("thumbnail_new_url") val thumbnailSmUrl: String? = "",
    @SerializedName("thumbnail_md_url") val thumbnailMdUrl: String? = "",
    @SerializedName("thumbnail_lg_url") val thumbnailLgUrl: String? = "",
    @SerializedName("activity_url") val activityUrl: String? = "",
    @SerializedName("time_in_seconds") val timeInSeconds: Int? = 0,
    val xp: Int? = 0,
    val category: String? = "",
    @SerializedName("category_id") val categoryId: Int? = 0,
    @SerializedName("hls_url") val hlsUrl: String? = "",
    @SerializedName("activity_type") val activityType: Int? = 0,
    @SerializedName("coach_name") val coachName: String? = "",
    @SerializedName("coach_id") val coachId: Int? = 0,
    @SerializedName("coach_thumbnail") val coachThumbnail: String? = "",
    @SerializedName("top_journal") val topJournal: Int? = 0,
    @SerializedName("series_id") val seriesId: Int? = 0,
    @SerializedName("isPaid") val isPaid: Int? = 0,
    @SerializedName("loop_count") val loopCount: Int? = 0,
    @SerializedName("technique_breathwork") val techniqueBreathwork: String? = "",
    @SerializedName("language") val language: Int? = 0,
    @SerializedName("for_user") val forUser: String? = "",
    @SerializedName("added_time") val addedTime: String? = "",
    @SerializedName("isNew") val isNew: Boolean? = false,
    @SerializedName("onboarding") val onboarding: Int? = 0,
    @SerializedName("early_access") val earlyAccess: Int? = 0,
    @SerializedName("referral_only") val referralOnly: Int? = 0,
    @SerializedName("is_trending") val isTrending: Int? = 0,
    @SerializedName("nps_score") val npsScore: String? = "",
    @SerializedName("locked") val isLocked: Boolean? = false,
    @SerializedName("activity_image") val insideImage: String? = "",
    val completed: Boolean? = false,
    @SerializedName("total_activities") val totalActivities: Int? = 0,
    @SerializedName("series_activity_type") val seriesActivityType: String? = "",
    @SerializedName("total_items") val totalItems: Int? = 0,
    @SerializedName("coach_description") val coachDescription: String? = "",
    @SerializedName("is_favourite") val isFavorite: Boolean = false,
    @SerializedName("monthly_plays") val monthlyPlays: Int? = 0,
    @SerializedName("userDone") val userDone: Int? = 0,
    val activityTypeText: String? = null,
    val sortOrder: Int? = 0
)
