/*
 * Holds diary entries under the JSON key data and defaults to an empty list.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryResponseData(
    @SerializedName("data")
    val data: List<DiaryResponseDataItem> = listOf()
)
