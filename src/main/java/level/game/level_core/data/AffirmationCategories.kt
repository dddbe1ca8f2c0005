/*
 * Wraps a list of affirmation categories, which defaults to empty when constructed without
 * arguments.
 */
package level.game.level_core.data

data class AffirmationCategories(
    val data: List<AffirmationCategory> = emptyList()
)
