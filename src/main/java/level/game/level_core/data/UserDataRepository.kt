/*
 * Exposes the stored User from a DataStore as a Flow and writes it back, either whole or through a
 * transform.
 */
package level.game.level_core.data

import android.util.Log
import androidx.datastore.core.DataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import level.game.level_core.domain.User

@Singleton
class UserDataRepository @Inject constructor(private val protoDataStore: DataStore<User>) {
    val data: Flow<User>
        get() = protoDataStore.data.catch {
            Log.d("UserDataRepository", "getData: ${it.message}")
        }

    @JvmName("dataFlow")
    fun getData(): Flow<User> = data

    suspend fun updateData(user: User) {
        // A User whose uuid is null or empty is silently not saved.
        user.uuid?.let {
            if (it.isNotEmpty())
                protoDataStore.updateData {
                    user
                }
        }
    }

    // transform gets the stored user as the writes queued before this one left it
    suspend fun updateData(transform: suspend (User) -> User) = protoDataStore.updateData(transform)
}
