/*
 * Holds one group meditation room's state: its media, start and active flags, schedule, users and
 * chat messages, in a form kotlinx.serialization can encode and decode.
 */
package level.game.feature_group_meditation.data

import com.google.firebase.Timestamp
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class GroupMeditationRoomDetails(
    val media_id: String = "",
    val media_name: String = "",
    val media_url: String = "",
    val media_xp_points: String = "",
    var has_meditation_started: Boolean = false,
    val room_active: Boolean = false,
    @Contextual val timestamp: Timestamp? = null,
    val schedule_date_time: String = "",
    val room_users: ArrayList<GroupMeditationUser> = ArrayList(),
    val room_chats: ArrayList<GroupMeditationChat> = ArrayList(),
)
