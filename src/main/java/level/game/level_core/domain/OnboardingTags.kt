/*
 * Holds onboarding tags, goals and activity type; every field is nullable with a default, and Gson
 * reads activityType from activity_type.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingTags(
    val tags: List<Int>? = emptyList(),
    val goals: String? = "",
    @SerializedName("activity_type")
    val activityType: Int? = 2
)
