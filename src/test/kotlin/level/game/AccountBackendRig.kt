/*
 * Starts an in-process BackendServer, publishes its url in the level.backend.url system property,
 * and wires the app's UserDataRepository, JwtBuilder and ResponseHandler onto one in-memory user
 * flow. Property initializers run in declaration order, so the property is set before users, jwt
 * and responses are built. signIn puts a server-known uuid into that flow, waitFor drains the main
 * looper until a condition holds, and stop clears the property and shuts the server down.
 */
package level.game

import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import level.backend.BackendServer
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.di.AppModule
import level.game.level_core.domain.User
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.utils.ApplicationBuildConfigFieldsProvider
import org.robolectric.Shadows.shadowOf

/** The backend stand-in in-process with the app pointed at it, and the stored user that the app's modules share. */
class AccountBackendRig {
    val context: Context = ApplicationProvider.getApplicationContext()
    val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The only user store: both the DataStore's data and updateData go through this flow, so
     * signIn's assignment is what the repository and JwtBuilder see.
     */
    val stored = MutableStateFlow(User())
    val users = UserDataRepository(object : DataStore<User> {
        override val data = stored
        // Returns the transformed value after storing it, as DataStore's updateData returns the
        // new data.
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(stored.value).also { stored.value = it }
    })
    val jwt = JwtBuilder(users)
    val responses: ResponseHandler =
        AppModule.providesResponseHandler(context, proxy(CommonOfflineRepo::class.java), users, ApplicationBuildConfigFieldsProvider())

    /** A user the server knows, signed in on the app. */
    fun signIn(phone: String = "+919876543210"): String =
        server.state.userFor(phone, null).uuid.also { stored.value = User(uuid = it) }

    /**
     * A dynamic proxy for an interface: methods returning primitive boolean give false, since null
     * cannot be unboxed; every other method gives null.
     */
    fun <T> proxy(type: Class<T>): T = type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, m, _ -> if (m.returnType == java.lang.Boolean.TYPE) false else null })

    /** Runs the main looper (viewModelScope) until [condition] holds. */
    fun waitFor(condition: () -> Boolean) {
        // Ten-second deadline for the whole wait.
        val until = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The condition is tested first, so a condition met late still returns instead of
            // throwing.
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // Leaves time for work on other threads, such as the server, between drains.
            Thread.sleep(20)
        }
    }

    fun stop() {
        // The property is cleared before the server stops.
        System.clearProperty("level.backend.url")
        server.stop()
    }
}
