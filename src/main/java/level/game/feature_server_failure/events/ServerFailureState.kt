/*
 * Screen state, which starts logged in with no email sent and empty text.
 */
package level.game.feature_server_failure.events

data class ServerFailureState(
    val isUserLoggedIn: Boolean = true,
    val isEmailSent: Boolean = false,
    val userEmailId: String = "",
)
