/*
 * Creates a group meditation room through the API service and wraps the result or any exception in
 * a Resource via the shared response handler.
 */
package level.game.feature_group_meditation.data

import level.game.feature_group_meditation.domain.GroupMeditationRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class GroupMeditationRepoImpl(
    private val responseHandler: ResponseHandler,
    private val groupMeditationService: GroupMeditationApiService
) : GroupMeditationRepo {

    override suspend fun getRoomId(jwtToken: String): Resource<GroupRoomIdResponse> {
        return try {
            // The service call runs first as an argument, so if it throws, handleSuccess never
            // runs and the catch block takes over.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/create/room",
                methodName = "getRoomId",
                data = groupMeditationService.createRoomForGroupMeditation(jwtToken)
            )
        } catch (throwable: Exception) {
            // Passes the same url and methodName as the success path.
            responseHandler.handleException(
                e = throwable,
                jwtToken = jwtToken,
                url = "v1/create/room",
                methodName = "getRoomId"
            )
        }
    }
}
