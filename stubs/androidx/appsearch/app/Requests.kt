// Stand-in for AndroidX AppSearch's requests and results (androidx.appsearch:appsearch, not served): schema and put
// requests made from document classes, the search spec, and a batch result. Only the members the app's code uses.
package androidx.appsearch.app

class SetSchemaRequest private constructor(internal val schemas: List<AppSearchSchema>) {
    class Builder {
        private val schemas = mutableListOf<AppSearchSchema>()

        fun addDocumentClasses(vararg documentClasses: Class<*>) = apply {
            documentClasses.forEach { schemas.add(factoryOf(it).getSchema()) }
        }

        fun build() = SetSchemaRequest(schemas.toList())
    }
}

class PutDocumentsRequest private constructor(internal val documents: List<GenericDocument>) {
    class Builder {
        private val documents = mutableListOf<GenericDocument>()

        fun addDocuments(vararg documents: Any) = apply {
            documents.forEach { this.documents.add(factoryOf(it.javaClass).toGenericDocument(it)) }
        }

        fun build() = PutDocumentsRequest(documents.toList())
    }
}

/** The outcome of a batch call: for each key that failed, why. */
class AppSearchBatchResult<K, V> internal constructor(val failures: Map<K, String>) {
    val isSuccess get() = failures.isEmpty()
}

/** Snippets are part of the match info, which nothing here reads, so their count is taken and not used. */
class SearchSpec private constructor(internal val namespaces: Set<String>, internal val rankingStrategy: Int) {
    class Builder {
        private val namespaces = LinkedHashSet<String>()
        private var rankingStrategy = 0

        fun setSnippetCount(snippetCount: Int) = this

        /** Only documents of these namespaces are found; none given means every namespace. */
        fun addFilterNamespaces(vararg namespaces: String) = apply { this.namespaces.addAll(namespaces) }

        fun setRankingStrategy(rankingStrategy: Int) = apply { this.rankingStrategy = rankingStrategy }

        fun build() = SearchSpec(namespaces.toSet(), rankingStrategy)
    }

    companion object {
        /** Newest document first; without a ranking strategy documents come in the order they were put. */
        const val RANKING_STRATEGY_CREATION_TIMESTAMP = 2
    }
}
