/*
 * Request body pairing a user string with a reason string.
 */
package level.game.feature_profile.presentation

data class ReasonRequest(
    val user: String,
    val reason: String,
)
