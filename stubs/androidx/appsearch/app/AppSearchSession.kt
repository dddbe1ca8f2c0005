// Stand-in for AndroidX AppSearch's session and search results (androidx.appsearch:appsearch, not served): an
// in-memory document store per database, with prefix search on the string properties that the schema indexes and
// ranking by creation time. Futures are Guava's, already complete.
package androidx.appsearch.app

import androidx.appsearch.app.AppSearchSchema.StringPropertyConfig
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.Closeable

/** One database: its schema types and its documents by namespace and id, in the order they were put. */
internal class AppSearchDatabase {
    val schemas = HashMap<String, AppSearchSchema>()
    val documents = LinkedHashMap<Pair<String, String>, GenericDocument>()
}

class AppSearchSession internal constructor(private val database: AppSearchDatabase) : Closeable {
    private var closed = false

    /** Replaces the database's schema with the request's types. */
    fun setSchemaAsync(request: SetSchemaRequest): ListenableFuture<Void?> {
        synchronized(open()) {
            database.schemas.clear()
            request.schemas.forEach { database.schemas[it.schemaType] = it }
        }
        return Futures.immediateFuture(null)
    }

    /** Adds each document, or replaces the one with the same namespace and id; a type outside the schema fails. */
    fun putAsync(request: PutDocumentsRequest): ListenableFuture<AppSearchBatchResult<String, Void>> {
        val failures = HashMap<String, String>()
        synchronized(open()) {
            for (document in request.documents) {
                if (document.schemaType !in database.schemas) {
                    failures[document.id] = "Schema type ${document.schemaType} not found"
                    continue
                }
                val key = document.namespace to document.id
                database.documents.remove(key)
                database.documents[key] = document
            }
        }
        return Futures.immediateFuture(AppSearchBatchResult(failures))
    }

    /**
     * Documents in which every term of the query starts a token of a prefix-indexed string property (case aside);
     * an empty query finds every document.
     */
    fun search(queryExpression: String, searchSpec: SearchSpec): SearchResults {
        val terms = queryExpression.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val found = synchronized(open()) {
            database.documents.values.filter { document ->
                val schema = database.schemas[document.schemaType] ?: return@filter false
                (searchSpec.namespaces.isEmpty() || document.namespace in searchSpec.namespaces) &&
                    tokensOf(document, schema).let { tokens -> terms.all { term -> tokens.any { it.startsWith(term) } } }
            }
        }
        val ranked = if (searchSpec.rankingStrategy == SearchSpec.RANKING_STRATEGY_CREATION_TIMESTAMP) {
            found.withIndex().sortedWith(compareByDescending<IndexedValue<GenericDocument>> { it.value.creationTimestampMillis }
                .thenByDescending { it.index }).map { it.value }
        } else {
            found
        }
        return SearchResults(ranked.map { SearchResult(it) })
    }

    override fun close() {
        closed = true
    }

    private fun open(): AppSearchDatabase {
        check(!closed) { "AppSearchSession has already been closed" }
        return database
    }

    private fun tokensOf(document: GenericDocument, schema: AppSearchSchema) =
        schema.properties.filterIsInstance<StringPropertyConfig>()
            .filter { it.indexingType == StringPropertyConfig.INDEXING_TYPE_PREFIXES }
            .flatMap { property ->
                document.getPropertyStringArray(property.name).orEmpty().flatMap { value ->
                    if (property.tokenizerType == StringPropertyConfig.TOKENIZER_TYPE_PLAIN) {
                        value.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
                    } else {
                        listOf(value.lowercase())
                    }
                }
            }
}

/** The results of one search, handed out a page at a time. */
class SearchResults internal constructor(private val results: List<SearchResult>) : Closeable {
    private var next = 0

    override fun close() {}

    val nextPageAsync: ListenableFuture<List<SearchResult>>
        get() = synchronized(this) {
            val page = results.subList(next, minOf(next + PAGE_SIZE, results.size))
            next += page.size
            Futures.immediateFuture(page.toList())
        }

    private companion object {
        const val PAGE_SIZE = 10
    }
}

class SearchResult internal constructor(val genericDocument: GenericDocument) {
    fun <T> getDocument(documentClass: Class<T>): T = factoryOf(documentClass).fromGenericDocument(genericDocument)
}
