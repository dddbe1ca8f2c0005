package level.game

import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import level.backend.BackendServer
import level.game.level_core.build_configs.BuildConfigFields
import level.game.level_core.build_configs.BuildConfigFieldsProvider
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.di.AppModule
import level.game.level_core.domain.User
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.domain.CommonOfflineRepo
import org.junit.rules.ExternalResource

/**
 * The backend stand-in in-process (the level.backend.url setting points the app's clients at it) with a signed-in
 * user, and the app's own JWT builder, response handler and common API service for the content tests.
 */
class ContentBackend {
    val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    val user = server.state.userFor(null, "asha@example.com").apply { name = "Asha" }
    val users = UserDataRepository(object : DataStore<User> {
        override val data = MutableStateFlow(User(uuid = user.uuid, name = "Asha", level = "1"))
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(data.value).also { data.value = it }
    })
    val jwt = JwtBuilder(users)
    val responseHandler = ResponseHandler(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonOfflineRepo::class.java)) { _, _, _ -> Unit } as CommonOfflineRepo,
        ApplicationProvider.getApplicationContext(), users, CoroutineScope(Dispatchers.Unconfined),
        object : BuildConfigFieldsProvider { override fun get() = BuildConfigFields("debug", 1, "1.0") }
    )
    val newCommon = AppModule.providesNewCommonApiService()

    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }
}

/**
 * The backend stand-in for a whole test class (`@ClassRule @JvmField val backend = BackendRule()` in its companion): Robolectric runs
 * class rules in the sandbox before each test's application, so the setting points the app's Hilt singletons at [server].
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    }

    override fun after() {
        System.clearProperty("level.backend.url")
        server.stop()
    }
}

/** Runs the main looper (where viewModelScope resumes) until [done] holds, for at most ten seconds. */
fun awaitMain(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < until) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
    }
}
