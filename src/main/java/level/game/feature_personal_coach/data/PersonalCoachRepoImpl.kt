/*
 * Backs the personal coach feature by combining a local chat store with two remote calls. Reads
 * and inserts of chat history go straight to the DAO and never touch the network. Sending a
 * message and saving an NPS rating go to the API service instead. Each network call sits in a
 * try/catch, so it returns a Resource rather than throwing, and the response handler gets the same
 * label, path and method name on both branches.
 */
package level.game.feature_personal_coach.data

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import level.game.feature_personal_coach.domain.PersonalCoachRepo
import level.game.level_core.data.PersonalCoachNps
import level.game.level_core.data.PersonalCoachRequest
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.dao.PersonalCoachDao
import level.game.level_core.room.entities.PersonalCoachMessages

class PersonalCoachRepoImpl(
    private val responseHandler: ResponseHandler,
    private val personalCoachDao: PersonalCoachDao,
    private val personalCoachApiService: PersonalCoachApiService
): PersonalCoachRepo{
    override fun getAllChats(): Flow<List<PersonalCoachMessages>>
    = personalCoachDao.getAllChats()

    /**
     * Arguments are passed on unchanged, in limit then offset order, and no bounds are checked
     * here.
     */
    override suspend fun getChatsPaginated(limit: Int, offsetInt: Int): List<PersonalCoachMessages>
    = personalCoachDao.getChatsInRange(limit, offsetInt)

    override suspend fun insertChat(chat: PersonalCoachMessages) {
        personalCoachDao.insertChat(chat)
    }

    override suspend fun saveChatBotNpsScore(
        userId: String,
        npsScore: Int,
        requestItem: PersonalCoachNps
    ): Resource<CommonResponse> {
        return try {
            val response = personalCoachApiService.sendChatBotNPS(
                userId = userId,
                npsSCore = npsScore,
                requestItem = requestItem
            )
            // The label joins the user id, score and request item with spaces. For example, id 42
            // with score 9 gives "42 9 " followed by the item's toString.
            responseHandler.handleSuccess(
                jwtToken = "$userId $npsScore $requestItem",
                url = "api/persona/add/nps",
                methodName = "saveChatBotNpsScore",
                data = response
            )
        } catch (e: java.lang.Exception) {
            responseHandler.handleException(
                e,
                "$userId $npsScore $requestItem",
                "api/persona/add/nps",
                "saveChatBotNpsScore"
            )
        }
    }

    override suspend fun sendMessage(
        request: PersonalCoachRequest,
        jwtToken: String
    ): Resource<JsonObject> {
        // Any Exception from the request, including the HttpException that Retrofit throws for a
        // non-2xx reply or a parsing failure, is turned into a Resource by handleException instead
        // of reaching the caller.
        return try {
            val response = personalCoachApiService.sendPersonalCoachMessage(request, jwtToken)
            responseHandler.handleSuccess(
                jwtToken = "sendPersonalCoachMessage",
                url = "api/coach/chat",
                methodName = "sendMessage",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e,
                "sendPersonalCoachMessage",
                "api/coach/chat",
                "sendMessage"
            )
        }
    }


}
