/*
 * Loads widget streak stats from the API, wrapping success or any exception in a Resource through
 * ResponseHandler, and keeps the stored user in a state flow.
 */
package level.game.level_core.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.domain.StreakResponse
import level.game.level_core.domain.User
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

@Singleton
class WidgetRepository @Inject constructor(
    private val widgetApiService: WidgetApiService,
    private val responseHandler: ResponseHandler,
    private val userDataRepository: UserDataRepository
) {

    val currentUser = MutableStateFlow(User())

    init {
        // Copies only the first user the stored flow emits; until then currentUser holds the
        // default User(), and later stored changes are not picked up.
        CoroutineScope(Dispatchers.IO).launch {
            currentUser.update { userDataRepository.getData().first() }
        }
    }

    suspend fun getWidgetStreakStats(jwtToken: String): Resource<StreakResponse> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "freezeStreakStates", "getWidgetStreakStats",
                widgetApiService.getWidgetData(jwtToken)
            )

        } catch (e: Exception) {
            // Catches failures from both the API call and handleSuccess, so callers get a Resource
            // instead of a thrown exception.
            responseHandler.handleException(e, "", "freezeStreakStates", "getWidgetStreakStats")
        }
    }
}
