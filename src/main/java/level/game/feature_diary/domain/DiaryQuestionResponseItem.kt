/*
 * One diary question: the JSON key details_id maps to detailsId, and absent fields fall back to
 * zero or empty.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryQuestionResponseItem(
    @SerializedName("details_id")
    val detailsId: Int = 0,
    val id: Int = 0,
    val question: String = ""
)
