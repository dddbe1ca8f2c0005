/*
 * Request body with onboarding tags, tags to update, a goal and an activity type; activityType is
 * serialized as activity_type.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

data class EditTagsRequest(
    val onboardingTags: List<Int>,
    val tagsToUpdate: List<Int>,
    val goal: Int,
    @SerializedName("activity_type")
    val activityType: Int
)
