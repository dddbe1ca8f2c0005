/*
 * Gson writes these fields under the keys "month", "year" and "userId"; month and year are strings
 * with fixed defaults, and userId defaults to empty.
 */
package level.game.feature_diary.domain

import com.google.gson.annotations.SerializedName

data class DiaryByMonthRequest(
    @SerializedName("month")
    val month: String = "11",
    @SerializedName("year")
    val year: String = "2023",
    @SerializedName("userId")
    val userId: String = "",
)
