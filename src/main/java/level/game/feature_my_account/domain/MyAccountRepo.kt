/*
 * Defines suspend account operations that each take a JWT and return the server reply wrapped in
 * Resource. The two verification calls return OTP responses.
 */
package level.game.feature_my_account.domain

import level.game.level_core.data.ResponseWithIdOnly
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseOTP
import level.game.level_core.networking.Resource

interface MyAccountRepo {
    suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse>

    suspend fun deleteAccount(jwtToken: String): Resource<ResponseWithIdOnly>

    suspend fun verifyEmail(jwtToken: String): Resource<CommonResponseOTP>

    suspend fun verifyPhone(jwtToken: String): Resource<CommonResponseOTP>
}
