/*
 * Models one section of the Today feed returned by v1/today/all, with SerializedName mapping
 * snake_case keys such as course_id onto these properties. Gson builds this class without calling
 * its constructor, so a missing key leaves a nullable field null instead of taking the declared
 * default.
 */
package level.game.feature_today.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class TodayResponseDtoItem(
    val id: Int,
    val name: String,
    @SerializedName("category_name")
    val categoryName: String,
    val data: List<ActivityResponse>,
    val userDone: Int? = 0,
    @SerializedName("course_name")
    val courseName: String? = null,
    @SerializedName("course_id")
    val courseId: Int? = 0,
    @SerializedName("course_type")
    val courseType: String? = null,
    @SerializedName("thumbnail_url")
    val courseThumbnail: String? = null,
    @SerializedName("isPurchasedFromWebsite")
    val websiteIapPurchased: Boolean? = false,

    val completed: Boolean? = false,
    @SerializedName("time_in_seconds")
    val timeInSeconds: Int? = 0,
    @SerializedName("xp")
    val xp: Int? = 0,

    @SerializedName("coach_name")
    val coachName: String? = null
)
