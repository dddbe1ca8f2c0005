/*
 * Used as the request body for saveOfflineActivity; its list is serialized under the key
 * "activities".
 */
package level.game.level_core.data

import kotlinx.serialization.Serializable

@Serializable
data class OfflineActivityData(
    val activities: List<OfflineActivityRequest>
)
