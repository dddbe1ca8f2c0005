/*
 * Groups highlighted blog entries under a single section id.
 */
package level.game.level_core.data

data class HighlightedSection(
    val data: List<HighlightedData>,
    val id: Int
)
