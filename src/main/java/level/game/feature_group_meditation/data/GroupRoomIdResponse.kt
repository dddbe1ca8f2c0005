/*
 * Wraps the room identifier that Gson reads from the JSON key room_id.
 */
package level.game.feature_group_meditation.data

import com.google.gson.annotations.SerializedName

data class GroupRoomIdResponse(
    @SerializedName("room_id") val roomId: String
)
