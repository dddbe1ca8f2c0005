/*
 * Gson maps the JSON keys "message" and "data" into a text and a list of diary items, both empty
 * by default.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryAddResponseData(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: List<DiaryResponseDataItem> = listOf()
)
