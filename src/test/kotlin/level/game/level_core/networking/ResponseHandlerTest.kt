/*
 * Builds a ResponseHandler from hand-made collaborators and checks how handleSuccess and
 * handleException turn results into Resources. A dynamic proxy plays CommonOfflineRepo and records
 * each sendApiFailedEmail request in reports. A fixed DataStore supplies the user whose e-mail a
 * report carries, and a BuildConfigFieldsProvider fixes each handler's build type. The unconfined
 * scope lets reports be checked straight after the call returns.
 */
package level.game.level_core.networking

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import level.game.level_core.build_configs.BuildConfigFields
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.data.SendEmailAPIRequest
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.room.domain.CommonOfflineRepo
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.lang.reflect.Proxy
import java.net.SocketTimeoutException

/** API results become Resources; in release builds failures are also reported by e-mail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResponseHandlerTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private val reports = mutableListOf<SendEmailAPIRequest>()

    private fun handler(buildType: String): ResponseHandler {
        // Every repository method returns Unit through this proxy, and only sendApiFailedEmail
        // leaves a trace, its first argument.
        val repo = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonOfflineRepo::class.java)) { _, method, args ->
            if (method.name == "sendApiFailedEmail") reports += args[0] as SendEmailAPIRequest
            Unit
        } as CommonOfflineRepo
        val users = UserDataRepository(object : DataStore<User> {
            // data always emits this one user, whose e-mail a release report must contain.
            override val data = flowOf(User(uuid = "u1", email = "a@b.c"))
            // Writes are not kept: the transform runs on a blank User and data keeps emitting the
            // fixed user.
            override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
        })
        val fields = object : BuildConfigFieldsProvider {
            // Only the build type varies between handlers, and it decides whether failures get
            // reported.
            override fun get() = BuildConfigFields(buildType, 1, "1.0")
        }
        return ResponseHandler(repo, ApplicationProvider.getApplicationContext(), users, CoroutineScope(Dispatchers.Unconfined), fields)
    }

    /**
     * Gives an HttpException carrying the given status code over a {} error body.
     */
    private fun http(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))

    @Test
    fun successCarriesTheDataAndNullDataIsAnError() {
        val ok = handler("debug").handleSuccess("jwt", "v1/today", "getToday", listOf(1, 2))
        assertEquals(Status.SUCCESS, ok.status)
        assertEquals(listOf(1, 2), ok.data)
        // Null data becomes an ERROR even though nothing was thrown.
        val empty = handler("debug").handleSuccess<String>(jwtToken = "jwt", url = "v1/today", methodName = "getToday", data = null)
        assertEquals(Status.ERROR, empty.status)
        assertEquals("No data found", empty.message)
        assertTrue(reports.isEmpty())
    }

    @Test
    fun failuresMapToMessagesAndReleaseBuildsReportThem() {
        val debug = handler("debug")
        assertEquals("Unauthorised", debug.handleException<Any>(http(401), "jwt", "v1/x", "f").message)
        assertEquals("Not found", debug.handleException<Any>(http(404), "jwt", "v1/x", "f").message)
        assertEquals("Timeout", debug.handleException<Any>(SocketTimeoutException(), "jwt", "v1/x", "f").message)
        // Failures that are neither HTTP errors nor timeouts fall back to a message prefixed with
        // -1.
        assertEquals("-1 Something went wrong", debug.handleException<Any>(IllegalStateException(), "jwt", "v1/x", "f").message)
        // A debug build reports none of these failures.
        assertTrue(reports.isEmpty())

        // A release build sends exactly one report per failure, and its text names the url, the
        // method name and the stored user's e-mail.
        val failed = handler("release").handleException<Any>(http(500), "jwt", "v1/streakFreeze", "freezeStreak")
        assertEquals(Status.ERROR, failed.status)
        assertEquals(1, reports.size)
        assertTrue(reports[0].text.contains("v1/streakFreeze") && reports[0].text.contains("freezeStreak") && reports[0].text.contains("a@b.c"))
    }
}
