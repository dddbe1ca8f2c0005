/*
 * Starts a BackendServer and points the level.backend.url property at it, then builds the
 * onboarding and IAP Retrofit clients on made-up hosts to show that addClient,
 * addClientAndInterceptor and toLevelBackend reroute them. The first test drives a phone sign-in.
 * It gets a session from sendOtpPhone and the OTP the server issued, fails and then passes
 * verification, saves onboarding, lists IAPs and signs in again to the same user. The signed-in
 * user lives in an in-memory DataStore that JwtBuilder also holds, so storing each verified user
 * is what opens the token gate.
 */
package level.game.level_core.extensions

import android.app.Application
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.feature_iap.data.IapApiService
import level.game.feature_onboarding.data.OnboardingApiService
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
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
    /**
     * The property is set as the server starts, before any client is built, and stop clears it so
     * it does not outlive this class.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The DataStore is backed by a MutableStateFlow: updateData applies the transform to the
     * current value and publishes the result, so later reads see it at once.
     */
    private val userRepo = UserDataRepository(object : DataStore<User> {
        override val data = MutableStateFlow(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(data.value).also { data.value = it }
    })
    private val jwt = JwtBuilder(userRepo)

    // built as OnboardingModule and IapModule build them
    private fun <T> service(baseUrl: String, type: Class<T>, client: Retrofit.Builder.() -> Retrofit.Builder): T =
        Retrofit.Builder().baseUrl(baseUrl).client().addConverterFactory(GsonConverterFactory.create()).build().create(type)

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun phoneSignInTakesOnlyTheIssuedOtpAndTheSignedInUserPassesTheTokenGate() = runBlocking {
        val api = service("https://api.onboarding.example/", OnboardingApiService::class.java) { addClient() }
        val iap = service("https://app-server.example/", IapApiService::class.java) { addClientAndInterceptor() }
        val phone = mapOf("country_code" to "+91", "contact_number" to "9876543210")
        // The session id returned here must come back with the OTP at verification.
        val session = api.sendOtpPhone(jwt.createJwt(phone + ("resend_otp" to 0), false)).details.sessionId
        // The server keys issued codes by country code and contact number joined, so +91 and
        // 9876543210 are looked up as one string.
        val otp = server.issuedOtp("+919876543210")!!

        // otp % 999999 + 1 never equals otp, since that would need a multiple of 999999 to be 1.
        // For example, 123456 gives 123457 and 999999 gives 1.
        val wrong = api.verifyPhoneOtp(jwt.createJwt(phone + mapOf("session_id" to session, "otp" to "${otp.toInt() % 999999 + 1}")))
        assertFalse(wrong.message.status)
        // Storing what a failed verification returns must leave the token gate closed.
        userRepo.updateData(wrong.message.user[0])
        // no user stored: the app's TokenInterceptor answers 469 itself
        assertEquals(469, (runCatching { iap.getIapList(jwt.createJwt(mapOf("user_type" to 0))) }.exceptionOrNull() as HttpException).code())

        val right = api.verifyPhoneOtp(jwt.createJwt(phone + mapOf("session_id" to session, "otp" to otp))).message
        assertTrue(right.status)
        assertFalse(right.onboardingCompleted)
        assertEquals(0, right.user[0].subscription_type!!.id)
        // Storing the verified user is what lets the later IAP calls through.
        userRepo.updateData(right.user[0])
        val uuid = right.user[0].uuid!!

        // A save without user_id is refused with HTTP 401.
        val refused = runCatching { api.saveOnboardingDetails(jwt.createJwt(mapOf("name" to "Asha"), false)) }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
        // A name of a single space gets id "0" back, while a real name gets "1".
        assertEquals("0", api.saveOnboardingDetails(jwt.createJwt(mapOf("user_id" to uuid, "name" to " "), false)).id)
        assertEquals("1", api.saveOnboardingDetails(jwt.createJwt(mapOf("user_id" to uuid, "name" to "Asha"), false)).id)
        // With a user stored, the IAP list arrives and none of its two items is purchased.
        assertEquals(listOf(false, false), iap.getIapList(jwt.createJwt(mapOf("user_type" to 0))).data.map { it.isPurchased })

        // This second OTP is read after the new send, so it is the code issued for this session.
        val again = api.sendOtpPhone(jwt.createJwt(phone, false)).details.sessionId
        val back = api.verifyPhoneOtp(jwt.createJwt(phone + mapOf("session_id" to again, "otp" to server.issuedOtp("+919876543210")!!))).message
        // Signing in again returns the same uuid and now reports onboarding completed.
        assertEquals(uuid, back.user[0].uuid)
        assertTrue(back.onboardingCompleted)
    }

    @Test
    fun directCallsToOutsideHostsReachTheServer() {
        // toLevelBackend reroutes even a plain OkHttp client that calls an outside host.
        val client = OkHttpClient.Builder().toLevelBackend().build()
        val rates = client.newCall(Request.Builder().url("https://open.er-api.com/v6/latest/USD").build()).execute().body!!.string()
        assertEquals(83.5, JSONObject(rates).getJSONObject("rates").getDouble("INR"), 1e-9)
        val unknown = client.newCall(Request.Builder().url("https://example.org/v6/latest/USD").build()).execute()
        // The server answers 404 for a host it has no answer for.
        assertEquals(404, unknown.code)
    }
}
