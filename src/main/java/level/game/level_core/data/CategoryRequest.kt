/*
 * Holds tags and language strings, both required and with no defaults.
 */
package level.game.level_core.data

data class CategoryRequest(val tags: String, val language: String)
