/*
 * Plain holder of a signed-in account's name, token, email, photo URL and id.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class SignInResult(
    val userName: String,
    val idToken: String,
    val email: String,
    val photoUrl: String,
    val accountId: String
)
