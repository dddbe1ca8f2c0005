/*
 * Holds one badge's title, description, numeric id and image URL, each defaulting to empty or
 * zero.
 */
package level.game.feature_iap.presentation

data class IapBadgeState(
    val badgeTitle: String = "",
    val badgeDescription: String = "",
    val badgeId: Int = 0,
    val badgeImageUrl: String = ""
)
