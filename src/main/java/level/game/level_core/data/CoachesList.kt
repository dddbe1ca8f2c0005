/*
 * Holds explore coaches, a favourite flag and top coaches, which default to empty.
 */
package level.game.level_core.data

data class CoachesList(
    val exploreCoachList: List<CoachListResponseItem>,
    val favourite: Boolean,
    val top3Coaches: List<FavoriteCoachItem> = emptyList()
)
