/*
 * Declares the data operations for the personal coach chat. It sends a message with a token and
 * gets back a Resource that wraps a raw JsonObject. It also stores and reads chat messages of a
 * Room entity type, and saves an NPS score for a user.
 */
package level.game.feature_personal_coach.domain

import com.google.gson.JsonObject

import kotlinx.coroutines.flow.Flow

import level.game.level_core.data.PersonalCoachNps
import level.game.level_core.data.PersonalCoachRequest
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.room.entities.PersonalCoachMessages

interface PersonalCoachRepo {
    suspend fun sendMessage(
        request: PersonalCoachRequest,
        jwtToken: String
    ): Resource<JsonObject>

    /**
     * Returns a Flow rather than a snapshot, so collectors receive the full message list again
     * each time it is emitted.
     */
    fun getAllChats(): Flow<List<PersonalCoachMessages>>

    suspend fun insertChat(chat: PersonalCoachMessages)

    /**
     * Reads one page of messages, where limit sets the page size and offsetInt sets how many to
     * skip.
     */
    suspend fun getChatsPaginated(limit: Int, offsetInt: Int): List<PersonalCoachMessages>
    suspend fun saveChatBotNpsScore(
        userId: String,
        npsScore: Int,
        requestItem: PersonalCoachNps
    ): Resource<CommonResponse>


}
