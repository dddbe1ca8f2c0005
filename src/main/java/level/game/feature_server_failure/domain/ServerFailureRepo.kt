/*
 * Domain contract for storing an email, returning a wrapped result rather than throwing.
 */
package level.game.feature_server_failure.domain

import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

interface ServerFailureRepo {

    suspend fun storeEmail(jwtToken: String, emailId: String): Resource<CommonResponse>

}
