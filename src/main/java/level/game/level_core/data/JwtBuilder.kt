package level.game.level_core.data

import com.google.gson.GsonBuilder
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Builds the token that API calls carry in their Authorization header: a JWT signed with HS256
 * (header.payload.signature, base64url without padding) whose payload holds the caller's claims
 * and, unless [createJwt] is told otherwise, the stored user's uuid as `user_id`.
 *
 * The signing key is the system property `level.jwt.secret`; without it, a random key made once
 * for this process.
 */
class JwtBuilder @Inject constructor(private val userDataRepository: UserDataRepository) {

    /**
     * [encrypted] false leaves `user_id` as the caller gives it (or out); [addCookie] is taken
     * from the callers as they pass it and adds nothing to the token.
     */
    suspend fun createJwt(
        customClaims: Map<String, Any?>,
        encrypted: Boolean = true,
        addCookie: Boolean = true
    ): String {
        val claims = customClaims.toMutableMap()
        if (encrypted) {
            claims["user_id"] = userDataRepository.data.first().uuid ?: ""
        }
        val header = encode("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = encode(gson.toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        val signature = encode(mac.doFinal("$header.$payload".toByteArray()))
        return "$header.$payload.$signature"
    }

    private fun encode(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    companion object {
        private val gson = GsonBuilder().disableHtmlEscaping().create()

        private val processKey = ByteArray(32).also { SecureRandom().nextBytes(it) }

        private val signingKey: ByteArray
            get() = System.getProperty("level.jwt.secret")?.toByteArray() ?: processKey
    }
}
