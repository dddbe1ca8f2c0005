/*
 * Holds a navigation entry's display title and its integer icon id.
 */
package level.game.utils

data class NavigationItem(
    val title: String,
    val iconId: Int,
)
