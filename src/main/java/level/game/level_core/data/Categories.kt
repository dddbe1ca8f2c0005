/*
 * Holds an id and a list of string-to-string maps as categories.
 */
package level.game.level_core.data

data class Categories(
    val id: Int,
    val categories: List<Map<String, String>>
)
