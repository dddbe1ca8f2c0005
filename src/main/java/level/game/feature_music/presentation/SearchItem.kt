/*
 * Immutable value carrying a token, category and search text together.
 */
package level.game.feature_music.presentation

data class SearchItem(
    val jwtToken: String = "",
    val category: String = "",
    val searchText: String = "",
)
