/*
 * Takes a user through the onboarding backend, then checks the Today repository's calls against
 * BackendServer, with Retrofit services built as the app builds them. The server's URL is
 * published as a system property for the test's lifetime and removed in stop(). The user store is
 * an in-memory DataStore, so JwtBuilder and ResponseHandler see the signed-in user as soon as it
 * is stored. The test shows Today failing before sign-in, signs in by e-mail OTP and stores
 * onboarding tags. It then checks the sections, the daily pick, the highlights, trending and grace
 * data.
 */
package level.game.feature_today.data

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.feature_onboarding.data.OnboardingApiService
import level.game.feature_today.TodayModule
import level.game.level_core.build_configs.BuildConfigFields
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.data.StoreOnboardingTagsUseCase
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.addClient
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.CommonOfflineRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A user who signed in and answered onboarding gets the Today screen's data, made for them, from the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TodayRepositoryTest {
    /**
     * Started when the test class is built; the property carries its URL to code reading
     * level.backend.url and is cleared in stop() so it does not carry into later tests.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * updateData applies the transform to the current value and puts the result in the flow, so
     * readers of data see the new user at once.
     */
    private val userRepo = UserDataRepository(object : DataStore<User> {
        override val data = MutableStateFlow(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(data.value).also { data.value = it }
    })
    private val jwt = JwtBuilder(userRepo)
    /**
     * Takes a proxy CommonOfflineRepo that answers every call with Unit, the test context, the
     * user store, an Unconfined scope that runs launched work on the calling thread until it first
     * suspends, and fixed build fields.
     */
    private val responseHandler = ResponseHandler(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonOfflineRepo::class.java)) { _, _, _ -> Unit } as CommonOfflineRepo,
        ApplicationProvider.getApplicationContext(), userRepo, CoroutineScope(Dispatchers.Unconfined),
        object : BuildConfigFieldsProvider { override fun get() = BuildConfigFields("debug", 1, "1.0") },
    )

    // built as the app's modules build them
    private fun <T> service(baseUrl: String, type: Class<T>, client: Retrofit.Builder.() -> Retrofit.Builder): T =
        Retrofit.Builder().baseUrl(baseUrl).client().addConverterFactory(GsonConverterFactory.create()).build().create(type)

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun signedInUserGetsTodaysSectionsForTheGoalTheyChose() = runBlocking {
        val common = service("https://core-backend.example/", NewCommonApiService::class.java) { addClientAndInterceptor() }
        val recommendations = service("https://recommendation-engine.example/", RecommendationApiService::class.java) { addClientAndInterceptor() }
        val repo = TodayRepository(TodayModule.providesTodayApiService(), responseHandler, common, recommendations)
        val todayJwt = mapOf("mood" to "1", "language" to "5", "goal" to "1", "mind_experience" to "2", "body_experience" to "3")
        // With only the default User() stored, this call comes back as ERROR; the sign-in below is
        // what changes the later result.
        assertEquals(Status.ERROR, repo.getTodayData(jwt.createJwt(todayJwt)).status)

        val onboarding = service("https://api.onboarding.example/", OnboardingApiService::class.java) { addClient() }
        // The session id from the send step and the OTP read back from the server through
        // issuedOtp complete the sign-in, with no mail involved.
        val session = onboarding.sendOtpEmail(jwt.createJwt(mapOf("email" to "asha@mail.test"), false)).details.sessionId
        val signIn = mapOf("session_id" to session, "otp" to server.issuedOtp("asha@mail.test"), "email" to "asha@mail.test")
        // The first user in the verify response replaces the stored user, and every JWT built
        // afterwards carries it.
        userRepo.updateData(onboarding.verifyEmailOtp(jwt.createJwt(signIn, false, false)).message.user[0])
        // goal 2 (sleep better), tag 2 (sleep), sleep first
        StoreOnboardingTagsUseCase(common, jwt, responseHandler).invoke(listOf(2), 2, 5)

        // The same claims as the failing call; only the stored user has changed.
        val sections = repo.getTodayData(jwt.createJwt(todayJwt)).data!!
        assertEquals(4, sections.size)
        assertEquals("Restful sleep", sections[2].categoryName)
        assertEquals(0, sections[2].userDone)
        val picks = sections.take(2).flatMap { it.data }
        // Each pick in the first two sections is locked exactly when isPaid is 1, and its activity
        // URL points at the test server.
        assertTrue(picks.isNotEmpty() && picks.all { it.isLocked == (it.isPaid == 1) && it.activityUrl!!.startsWith(server.url) })
        // Type 5 is the last argument given to the onboarding tags call above.
        assertEquals(5, repo.getDfadData(jwt.createJwt(emptyMap())).data!!.result!![0].activityType)
        assertEquals(101, repo.getHighlightedSection(jwt.createJwt(mapOf("page" to "0"))).data!!.data[0].activityId)
        assertTrue(repo.getTrendingActivities(jwt.createJwt(emptyMap())).data!!.trending.isNotEmpty())
        // grace is checked as false.
        assertEquals(false, repo.getGracePeriodData(jwt.createJwt(emptyMap())).data!!.grace)
    }
}
