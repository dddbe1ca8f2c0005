package level.game.feature_favourites.presentation

import level.game.feature_favourites.data.FavoritesCategory
import level.game.level_core.domain.ActivityResponse

/** The favourites screen: categories with their activities, the recent favourites and the chosen category. */
data class FavoriteScreenUiState(
    val isLoading: Boolean = false,
    val favoriteCategories: List<FavoritesCategory> = emptyList(),
    val categories: List<String> = emptyList(),
    val selectedCategory: String = "All",
    val recentFavorite: List<ActivityResponse> = emptyList()
)
