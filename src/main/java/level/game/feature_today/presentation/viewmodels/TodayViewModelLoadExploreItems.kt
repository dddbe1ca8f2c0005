/*
 * Loads the Today explore items and, on success, stores them in screen state, with highlighting
 * cleared on each item whose name is in the saved visited explore items.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.level_core.data.ExploreItemsResponse
import level.game.level_core.networking.Status

internal suspend fun TodayViewModel.loadExploreItems() {
    val jwtString = jwtBuilder.createJwt(emptyMap())
    val resource = todayRepo.getTodayExploreItems(jwtString)
    // A null payload leaves state unchanged even when the status is SUCCESS; mapNotNull drops
    // nothing here because the lambda always returns an item.
    if (resource.data != null) {
        val exploreItems = (resource.data as List<ExploreItemsResponse>?)?.mapNotNull {
            if (preferencesDataRepository.visitedExploreItems.contains(it.name)) {
                it.copy(highlighted = false)
            } else {
                it
            }
        }

        when (resource.status) {
            Status.SUCCESS -> {
                _todayScreenState.update { state ->
                    state.copy(
                        exploreItems = exploreItems ?: emptyList()
                    )
                }
            }

            else -> {}
        }
    }
}
