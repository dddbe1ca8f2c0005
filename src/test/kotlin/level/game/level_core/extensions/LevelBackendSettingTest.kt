package level.game.level_core.extensions

import android.app.Application
import java.util.Base64
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.feature_onboarding.data.OnboardingApiService
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** With level.backend.url set, the app's clients reach the backend stand-in instead of their coded hosts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelBackendSettingTest {
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    private fun jwt(vararg claims: Pair<String, String>): String {
        val encode = { s: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray()) }
        return encode("""{"alg":"HS256"}""") + "." + encode(JSONObject(claims.toMap()).toString()) + ".c2ln"
    }

    @Test
    fun phoneSignInThroughTheOnboardingServiceTakesOnlyTheIssuedOtp() = runBlocking {
        // built as OnboardingModule builds it
        val api = Retrofit.Builder().baseUrl("https://api.onboarding.example/").addClient()
            .addConverterFactory(GsonConverterFactory.create()).build().create(OnboardingApiService::class.java)
        val phone = arrayOf("country_code" to "+91", "contact_number" to "9876543210")
        val session = api.sendOtpPhone(jwt(*phone)).details.sessionId
        val otp = server.issuedOtp("+919876543210")!!

        val wrong = api.verifyPhoneOtp(jwt(*phone, "session_id" to session, "otp" to (otp.toInt() % 999999 + 1).toString()))
        assertFalse(wrong.message.status)
        assertEquals("", wrong.message.user[0].uuid)

        val right = api.verifyPhoneOtp(jwt(*phone, "session_id" to session, "otp" to otp)).message
        assertTrue(right.status)
        assertFalse(right.onboardingCompleted)
        val uuid = right.user[0].uuid!!
        assertEquals(0, right.user[0].subscription_type!!.id)

        val refused = runCatching { api.saveOnboardingDetails(jwt("name" to "Asha")) }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
        assertEquals("0", api.saveOnboardingDetails(jwt("user_id" to uuid, "name" to " ")).id)
        assertEquals("1", api.saveOnboardingDetails(jwt("user_id" to uuid, "name" to "Asha")).id)
        val again = api.sendOtpPhone(jwt(*phone)).details.sessionId
        val back = api.verifyPhoneOtp(jwt(*phone, "session_id" to again, "otp" to server.issuedOtp("+919876543210")!!)).message
        assertEquals(uuid, back.user[0].uuid)
        assertTrue(back.onboardingCompleted)
    }

    @Test
    fun directCallsToOutsideHostsReachTheServer() {
        val client = OkHttpClient.Builder().toLevelBackend().build()
        val rates = client.newCall(Request.Builder().url("https://open.er-api.com/v6/latest/USD").build()).execute().body!!.string()
        assertEquals(83.5, JSONObject(rates).getJSONObject("rates").getDouble("INR"), 1e-9)
        val unknown = client.newCall(Request.Builder().url("https://example.org/v6/latest/USD").build()).execute()
        assertEquals(404, unknown.code)
    }
}
