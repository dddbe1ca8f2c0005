/*
 * Fetches the highlighted activity once and stores it in the music screen state as a
 * CategoryDetails trending item with its activity list. It then records favourite flags for up to
 * three of those activities in trendingItemsFavoriteMap.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.data.CategoryDetails
import level.game.level_core.networking.Status

internal suspend fun MusicViewModel.loadHighlightedActivity() {

    val jwt: String =
        jwtBuilder.createJwt(mapOf("page" to 3))
    // Returns early once a trending item is set, so later calls keep the first result instead of
    // fetching again.
    if (_musicScreenState.value.currentTrendingItem != null) return
    val response = musicRepo.getHighlightedActivity(jwtToken = jwt)
    when (response.status) {
        Status.SUCCESS -> {
            // A success with no data leaves the state untouched.
            val data = response.data ?: return
            // The playlist name, activity total, XP total and thumbnail fill the category card
            // fields.
            val trendingItem = data.let {
                CategoryDetails(
                    category = it.trendingPlaylistName,
                    count = it.totalActivities,
                    xpSum = it.totalXp,
                    thumbnailUrl = it.trendingPlaylistThumbnail
                )
            }
            // update the trending item
            _musicScreenState.update {
                it.copy(
                    currentTrendingItem = trendingItem
                )
            }
            if (data.data != null) {
                _musicScreenState.update {
                    it.copy(
                        activitiesForTrendingItem = data.data
                    )
                }
            }

            // cache the favourite state of the first three highlighted activities
            data.data.take(3).forEach { item ->
                trendingItemsFavoriteMap[item.id] = activityFavoriteUseCase.checkIfActivityIsFavorite(item.id.toString(), 3)
            }
        }
        else -> {}
    }
}
