package level.game.level_core.networking

import java.nio.charset.Charset
import java.util.Base64

/**
 * Decodes the payload of a JWT token/auth token into readable format.
 *
 * @param jwt The JWT token to decode.
 * @return The decoded payload in string format. If there is an error, returns a string indicating the error.
 */
fun decodeToken(jwt: String): String {
    // Removes a leading "auth" prefix before splitting.
    val instance = jwt.trim().removePrefix("auth").trim()
    val parts = instance.split(".")

    try {
        val charset = charset("UTF-8")
        val header = String(Base64.getUrlDecoder().decode(parts[0].toByteArray(charset)), charset)

        val payload = String(Base64.getUrlDecoder().decode(parts[1].toByteArray(charset)), charset)

        return payload
    } catch (e: Exception) {
        // Failures, including a token with no dot, are returned as text rather than thrown.
        return "Error parsing JWT: $e"
    }
}
