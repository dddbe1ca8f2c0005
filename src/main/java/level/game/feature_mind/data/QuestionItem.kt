/*
 * Carries one question with its id, text, answer list and multi-selection flag; Gson reads
 * activityType from the JSON key activity_type.
 */
package level.game.feature_mind.data

import com.google.gson.annotations.SerializedName

data class QuestionItem(
    val questionId: Int,
    val question: String,
    @SerializedName("activity_type") val activityType: Int,
    val isMultiSelection: Boolean,
    val answers: List<AnswerItem>
)
