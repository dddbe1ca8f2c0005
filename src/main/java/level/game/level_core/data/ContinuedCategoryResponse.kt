/*
 * Pairs an id with its list of continued categories.
 */
package level.game.level_core.data

data class ContinuedCategoryResponse(
    val id: Int,
    val data: List<ContinuedCategory>
)
