/*
 * Groups feature settings; defaults let both kotlinx.serialization and Gson payloads omit either
 * feature object.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class Features(
    val download: DownloadFeature = DownloadFeature(),
    @SerializedName(value = "app_update")
    val app_update: AppUpdate = AppUpdate()
)
