/*
 * Wraps an AppSearch local-storage session that stores and searches SearchQuery documents. init
 * must run first, because it opens the "search_queries" database and registers the schema. Until
 * then, and after closeSession, the session is null, so saves return false and searches return an
 * empty list. Each operation runs on Dispatchers.IO because its futures are awaited with blocking
 * get calls.
 */
package level.game.feature_search.data

import android.content.Context

import androidx.appsearch.app.AppSearchSession
import androidx.appsearch.app.PutDocumentsRequest
import androidx.appsearch.app.SearchSpec
import androidx.appsearch.app.SetSchemaRequest
import androidx.appsearch.localstorage.LocalStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviousSearchesManager(private val appContext: Context) {

    private var session: AppSearchSession? = null

    /**
     * Clearing the reference after closing stops later calls from using a closed session; calling
     * init again opens a new one.
     */
    fun closeSession() {
        session?.close()
        session = null
    }

    suspend fun getSearchQueries(query: String): List<SearchQuery> {
        return withContext(Dispatchers.IO) {

            // Only documents in the "my_search_queries" namespace can match, so saved queries need
            // that namespace, and newer documents rank first.
            val searchSpec = SearchSpec.Builder()
                .setSnippetCount(3)
                .addFilterNamespaces("my_search_queries")
                .setRankingStrategy(SearchSpec.RANKING_STRATEGY_CREATION_TIMESTAMP)
                .build()

            val searchResults = session?.search(query, searchSpec)

            searchResults?.use { results ->
                // Only the first page of results is read
                results.nextPageAsync.get()!!.mapNotNull { searchResult ->
                    if (searchResult.genericDocument.schemaType == "SearchQuery") {
                        // Documents of any other schema type are dropped by mapNotNull.
                        searchResult.getDocument(SearchQuery::class.java)
                    } else {
                        null
                    }
                }
            } ?: emptyList()
        }
    }

    suspend fun init() {
        withContext(Dispatchers.IO) {

            val searchContext = LocalStorage.SearchContext.Builder(
                appContext, "search_queries"
            ).build()

            val sessionFuture = LocalStorage.createSearchSessionAsync(searchContext)

            val schemaRequest = SetSchemaRequest.Builder()
                .addDocumentClasses(SearchQuery::class.java)
                .build()

            session = sessionFuture.get()
            // Waiting on the schema future makes sure SearchQuery is registered before init
            // returns and any put or search can use it.
            session?.setSchemaAsync(schemaRequest)?.get()

        }
    }

    suspend fun saveSearchQuery(searchQuery: SearchQuery): Boolean {
        return withContext(Dispatchers.IO) {

            val saved = session?.putAsync(
                PutDocumentsRequest.Builder()
                    .addDocuments(searchQuery)
                    .build()
            )?.get()

            // A missing session or a failed put both give false rather than throwing.
            saved?.isSuccess ?: false
        }
    }
}
