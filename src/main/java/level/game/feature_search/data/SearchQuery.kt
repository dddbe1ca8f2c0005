/*
 * Defines the AppSearch document schema for saved search queries: id, namespace, score and
 * creation timestamp fill document metadata, and query is indexed by prefix so partial terms
 * match.
 */
package level.game.feature_search.data

import androidx.appsearch.annotation.Document
import androidx.appsearch.app.AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES
import androidx.appsearch.app.AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN

@Document
data class SearchQuery(
    @field:Document.Id val id: String,
    @field:Document.Namespace val namespace: String,
    @field:Document.Score val score: Int,
    @field:Document.CreationTimestampMillis val timestamp: Long,
    @field:Document.StringProperty (
        indexingType = INDEXING_TYPE_PREFIXES,
        tokenizerType = TOKENIZER_TYPE_PLAIN
    ) val query: String,
    @field:Document.DoubleProperty val activityType: Double
)
