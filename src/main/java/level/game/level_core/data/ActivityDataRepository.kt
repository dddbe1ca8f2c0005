/*
 * Reads and replaces one ActivityResponse persisted through an injected DataStore, shared as a
 * singleton.
 */
package level.game.level_core.data

import android.util.Log
import androidx.datastore.core.DataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import level.game.level_core.domain.ActivityResponse

@Singleton
class ActivityDataRepository @Inject constructor(
    private val activityDataStore: DataStore<ActivityResponse>
) {

    /**
     * Read errors are logged and swallowed, so collectors see the flow complete instead of
     * throwing.
     */
    fun getData(): Flow<ActivityResponse> {
        return activityDataStore.data
            .catch {
                Log.d("UserDataRepository", "getData: ${it.message}")
            }
    }

    /**
     * Overwrites the stored value wholesale, ignoring the previous one.
     */
    suspend fun updateData(activityResponse: ActivityResponse) {
        activityDataStore.updateData { activityResponse }
    }
}
