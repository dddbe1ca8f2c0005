/*
 * Holds per-date completed and app-open counts; all fields are nullable, so absent JSON keys stay
 * null.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class FrequencyData(
    val date: String?,
    @SerializedName("completed_frequency")
    val completedFrequency: Int?,
    @SerializedName("app_open_frequency")
    val appOpenFrequency: Int?
)
