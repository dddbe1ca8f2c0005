// Stand-in for AndroidX AppSearch's local storage (androidx.appsearch:appsearch-local-storage, not served): opens
// sessions on in-memory databases that live as long as the process, one for each database name.
package androidx.appsearch.localstorage

import android.content.Context
import androidx.appsearch.app.AppSearchDatabase
import androidx.appsearch.app.AppSearchSession
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

object LocalStorage {
    private val databases = HashMap<String, AppSearchDatabase>()

    class SearchContext private constructor(internal val databaseName: String) {
        class Builder(context: Context, private val databaseName: String) {
            fun build() = SearchContext(databaseName)
        }
    }

    @JvmStatic
    fun createSearchSessionAsync(context: SearchContext): ListenableFuture<AppSearchSession> =
        Futures.immediateFuture(AppSearchSession(synchronized(databases) { databases.getOrPut(context.databaseName) { AppSearchDatabase() } }))
}
