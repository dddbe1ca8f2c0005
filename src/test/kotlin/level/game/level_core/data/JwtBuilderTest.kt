/*
 * Checks JwtBuilder.createJwt against the JWT layout. decodeToken reads the payload, and the test
 * recomputes an HMAC-SHA256 over header and body with the same secret to compare against the third
 * segment. The user id comes from a UserDataRepository over an in-memory DataStore. The second
 * test sends tokens through an OkHttpClient in which TokenInterceptor comes before a counting
 * interceptor that always answers 200. Any other code therefore comes from TokenInterceptor, and
 * the counter shows how many requests got past it.
 */
package level.game.level_core.data

import android.app.Application
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.game.level_core.domain.User
import level.game.level_core.networking.TokenInterceptor
import level.game.level_core.networking.decodeToken
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** API tokens carry the caller's claims and the stored user's id, signed; the interceptor refuses tokens without the id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JwtBuilderTest {
    private val jwtBuilder = JwtBuilder(UserDataRepository(object : DataStore<User> {
        override val data = flowOf(User(uuid = "user-42"))
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }))

    @Test
    fun tokenHoldsTheClaimsAndTheUserIdAndIsSignedWithTheConfiguredKey() = runBlocking {
        // Set before createJwt; the signature comparison below only passes if the token was signed
        // with this value.
        System.setProperty("level.jwt.secret", "test-secret")
        val token = jwtBuilder.createJwt(mapOf("journey_id" to 7, "tags" to listOf(1, 2)))
        val payload = JSONObject(decodeToken(token))
        assertEquals("user-42", payload.getString("user_id"))
        assertEquals(7, payload.getInt("journey_id"))
        assertEquals(2, payload.getJSONArray("tags").length())
        // The token must split into exactly three dot-separated parts for this destructuring;
        // Base64url without padding means no '=' may appear anywhere in it.
        val (header, body, signature) = token.split(".")
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("test-secret".toByteArray(), "HmacSHA256")) }
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("$header.$body".toByteArray())), signature)
        assertFalse(token.contains("="))
        // With the flag off, the caller's own user_id stays.
        val other = jwtBuilder.createJwt(mapOf("user_id" to "someone-else"), false)
        assertEquals("someone-else", JSONObject(decodeToken(other)).getString("user_id"))
    }

    @Test
    fun tokenInterceptorPassesTokensWithAUserIdAndRefusesOthers() = runBlocking {
        var reachedServer = 0
        val client = OkHttpClient.Builder().addInterceptor(TokenInterceptor()).addInterceptor { chain ->
            reachedServer++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()
        fun call(token: String?) = client.newCall(Request.Builder().url("http://localhost/v1/today")
            .apply { token?.let { header("Authorization", it) } }.build()).execute().code

        assertEquals(200, call(jwtBuilder.createJwt(mapOf("date" to "2024-01-05"))))
        // With false the stored user id is not added, and the interceptor answers 469 without
        // calling on down the chain, as it does for a request with no Authorization header.
        assertEquals(469, call(jwtBuilder.createJwt(mapOf("date" to "2024-01-05"), false)))
        assertEquals(469, call(null))
        // Only the first call reached the counting interceptor.
        assertEquals(1, reachedServer)
    }
}
