/*
 * Holds force and flexible update flags plus a message, mapped from snake_case keys, with defaults
 * of false and an empty message.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AppUpdate(
    @SerializedName("force_update") val force_update: Boolean? = false,
    @SerializedName("flexible_update") val flexible_update: Boolean? = false,
    @SerializedName("flexible_update_message") val flexible_update_message: String? = "",
)
