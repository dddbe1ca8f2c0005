/*
 * Holds one participant's profile, host role, readiness and meditation progress flags for a shared
 * group room.
 */
package level.game.feature_group_meditation.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding data that omits a field gives that field its default
 * value.
 */
@Serializable
data class GroupMeditationUser(
    val user_id: String = "",
    val user_img_url: String = "",
    val user_name: String = "",
    val host: Boolean = false,
    val user_ready: Boolean = false,
    val has_started_meditation: Boolean = false,
    val has_finished_meditation: Boolean = false,
    val has_left_room: Boolean = false
)
