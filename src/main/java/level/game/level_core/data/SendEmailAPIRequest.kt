/*
 * Carries the subject line and body text for an email send request.
 */
package level.game.level_core.data

data class SendEmailAPIRequest(
    val subject: String,
    val text: String
)
