/*
 * Declares fetching a group room id with a JWT, returning a Resource-wrapped response.
 */
package level.game.feature_group_meditation.domain

import level.game.feature_group_meditation.data.GroupRoomIdResponse
import level.game.level_core.networking.Resource

interface GroupMeditationRepo {
    suspend fun getRoomId(jwtToken: String): Resource<GroupRoomIdResponse>
}
