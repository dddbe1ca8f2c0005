/*
 * Holds a render value with index and variant numbers, and Gson reads indexId from the index_id
 * key.
 */
package level.game.level_dynamic_rendering.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicRenderedData(
    val render: String,
    @SerializedName("index_id")
    val indexId: Int,
    val variant: Int,
)
