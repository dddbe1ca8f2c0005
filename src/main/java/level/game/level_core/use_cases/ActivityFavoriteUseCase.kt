/*
 * Adds, removes or checks an activity or series as a favorite through the common API and returns a
 * plain Boolean. Both methods switch to the IO dispatcher and pack their identifiers into a JWT
 * from jwtBuilder, which is the only thing sent. A non-empty seriesId selects series claims in
 * place of activity_id claims.
 */
package level.game.level_core.use_cases

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService

class ActivityFavoriteUseCase @Inject constructor(
    private val newCommonApiService: NewCommonApiService,
    private val jwtBuilder: JwtBuilder
) {

    suspend fun addOrRemoveActivityFromFavorites(
        activityId: String?,
        activityType: String,
        seriesId: String = ""
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val token : String
            // The default empty seriesId falls to the activity_id branch. For example, seriesId
            // "s1" sends activity_type and series_id, and activityId is dropped.
            if (seriesId.isNotEmpty()) {
                token = jwtBuilder.createJwt(
                    mapOf(
                        "activity_type" to activityType,
                        "series_id" to seriesId
                    )
                )
            } else {
                token = jwtBuilder.createJwt(
                    mapOf(
                        "activity_id" to activityId,
                        "activity_type" to activityType,
                    )
                )
            }

            // A null response or any exception other than cancellation yields false, so callers
            // cannot tell a failed request from a false result.
            try {
                val response = newCommonApiService.addRemoveFavourite(jwtToken = token)
                // The response's message field serves as the result flag, so a null message also
                // yields false.
                response?.message ?: false
            } catch (e : CancellationException) {
                // Rethrowing keeps coroutine cancellation working, so a cancelled call is not
                // turned into false.
                throw e
            } catch (e : Exception) {
                false
            }

        }
    }


    suspend fun checkIfActivityIsFavorite(
        activityId: String?,
        activityType: Int,
        seriesId: String = ""
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val token : String
            // Here activityType is an Int, while the add method takes a String for the same claim.
            if (seriesId.isNotEmpty()) {
                token = jwtBuilder.createJwt(
                    mapOf(
                        "activity_type" to activityType,
                        "series_id" to seriesId
                    )
                )
            } else {
                token = jwtBuilder.createJwt(
                    mapOf(
                        "activity_id" to activityId,
                        "activity_type" to activityType,
                    )
                )
            }

            try {
                val response = newCommonApiService.checkFavourite(jwtToken = token)
                // The status field is the favorite flag. A null response or a null status gives
                // false.
                response?.status ?: false
            } catch (e : CancellationException) {
                throw e
            } catch (e : Exception) {
                false
            }
        }
    }
}
