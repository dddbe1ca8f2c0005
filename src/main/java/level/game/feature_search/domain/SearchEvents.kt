/*
 * User actions sent to search; the only one is a change of the query text.
 */
package level.game.feature_search.domain

sealed interface SearchEvents{
    data class SearchQueryChanged(val searchQuery:String) : SearchEvents
}
