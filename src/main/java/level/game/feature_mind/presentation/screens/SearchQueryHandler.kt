/*
 * Forwards a search query string unchanged to the navigation callback that opens search.
 */
package level.game.feature_mind.presentation.screens

fun interface SearchQueryHandler {
    operator fun invoke(q: String)
}

internal fun SearchQueryHandler(navigateToSearch: (String) -> Unit): SearchQueryHandler =
    object : SearchQueryHandler {
        override fun invoke(q: String) = navigateToSearch(q)
    }
