/*
 * Hilt view model that drives the favourites screen through one StateFlow of
 * FavoriteScreenUiState. loadData fetches all favourites, turns series and single activities into
 * categories, drops entries already shown as recent, merges categories of the same name and
 * chooses the selected tab before publishing. removeFromFavs first removes an item from the shown
 * state, then sends the change through the use case. The category functions only change
 * selectedCategory, so they can be called at any time, before or after loading.
 */
package level.game.feature_favourites.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_favourites.data.FavoritesCategory
import level.game.feature_favourites.data.FavoritesRepo
import level.game.feature_favourites.data.activityTypeToTextMap
import level.game.feature_favourites.data.toFavoritesCategory
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

@HiltViewModel
class FavouritesViewModel @Inject constructor(
    private val favoritesRepo: FavoritesRepo,
    private val jwtBuilder: JwtBuilder,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI reads the read-only view below.
     */
    private val _favoritesUiState = MutableStateFlow<FavoriteScreenUiState>(FavoriteScreenUiState())
    val favoritesUiState = _favoritesUiState.asStateFlow()

    // Merges categories with the same name into one, concatenating their data.
    private fun addList(seriesFavs: List<FavoritesCategory>, singleFavs: List<FavoritesCategory>): MutableList<FavoritesCategory> {
        val newList: MutableList<FavoritesCategory> = mutableListOf()
        // Series categories come first, so a merged category keeps the name, id and position of
        // its first occurrence. For example, series [A:[s1]] and singles [B:[x], A:[y]] give
        // [A:[s1,y], B:[x]].
        for (element in (seriesFavs + singleFavs)) {
            if (newList.any { it.category == element.category }) {
                val previous =
                    newList.first { it.category == element.category }
                val num = newList.indexOfFirst {
                    it.category == element.category
                }
                val index = if (num < 0) 0 else num
                // The entry is rebuilt with the earlier id, so the later element's id is dropped.
                newList[index] =
                    FavoritesCategory(previous.category, previous.data + element.data, previous.id)
                continue
            }
            newList.add(element)
        }
        return newList
    }

    /**
     * Uses the same "All" value that loadData falls back to.
     */
    fun deselectCategory() {
        _favoritesUiState.update { it.copy(selectedCategory = "All") }
    }

    /**
     * activityType is used only to pick the first selected category.
     */
    fun loadData(activityType: Int) {
        viewModelScope.launch {
            // The token built from an empty claim map is what the repository receives as the
            // player id.
            val playerId = jwtBuilder.createJwt(
                emptyMap())
            _favoritesUiState.update { it.copy(isLoading = true) }
            val response = favoritesRepo.getAllFavorites(playerId)
            when (response.status) {
                Status.SUCCESS -> {
                    // Assumes a SUCCESS response always carries data.
                    val favoriteResponse = response.data!!
                    val activities = favoriteResponse.activities
                    // Each series is tagged with its own id as seriesId, and its type is parsed
                    // from the seriesActivityType string. The type becomes null when that string
                    // is missing or not numeric.
                    val series = favoriteResponse.series.map {
                        val id = it.id
                        it.copy(activityType = it.seriesActivityType?.toIntOrNull(), seriesId = id)
                            .toFavoritesCategory()
                    }

                    // Single activities get seriesId 0. Later code treats 0 as meaning "not part
                    // of a series", including in removeFromFavs.
                    val activityContent =
                        activities.map {
                            it.copy(
                                data = it.data.map {
                                    it.copy(seriesId = 0)
                                }
                            )
                        }

                    // A missing recent list counts as empty. Series entries take their numeric
                    // type from seriesActivityType, or 0 if it cannot be parsed. distinct drops
                    // entries that compare equal.
                    val recent =
                        (favoriteResponse.recent?.map {
                            if (it.seriesId == 0) it
                            else it.copy(activityType = it.seriesActivityType?.toIntOrNull() ?: 0)
                        } ?: emptyList()).distinct()
                    // Tab names are the activity category names plus the mapped text of each
                    // series type, using "" when the type has no text. distinct keeps one copy of
                    // each name.
                    val CategoryMap = (activities.map { it.category } + favoriteResponse.series.map{
                        it.seriesActivityType?.let { type -> activityTypeToTextMap[type.toIntOrNull()] } ?: ""
                    }).distinct()

                    // Series entries that already appear among the recent favourites are left out
                    val activitiesNoRecent = series.map { category ->
                        category.copy(
                            data = category.data.filter { content ->
                                recent.none { it.seriesId == content.id }
                            }
                        )
                    }.filter { category ->
                        category.data.isNotEmpty()
                    }

                    // Built from single-activity categories. An item is removed when a recent
                    // entry has the same id, and categories left empty are dropped.
                    val seriesNoRecent = activityContent.map { category ->
                        category.copy(
                            data = category.data.filter { content ->
                                recent.none { recent -> content.id == recent.id }
                            }
                        )
                    }.filter { category ->
                        category.data.isNotEmpty()
                    }

                    // Series-derived categories go first, so they come first in the merged list.
                    val newCats: MutableList<FavoritesCategory> = addList(activitiesNoRecent, seriesNoRecent)
                    // Falls back to "All" when the type has no text or the text is not one of the
                    // tabs. For example, a type with no map entry gives null, so "All" is chosen.
                    val selectCategory = activityTypeToTextMap[activityType].let {
                        if (it != null && CategoryMap.any { cat -> it == cat }) {
                            it
                        } else "All"
                    }
                    _favoritesUiState.update {
                        it.copy(
                            isLoading = false,
                            favoriteCategories = newCats,
                            categories = CategoryMap,
                            selectedCategory = selectCategory,
                            recentFavorite = recent.map { recent ->
                                if (recent.seriesId == 0 || recent.seriesActivityType.isNullOrEmpty())
                                    // Single items, and series items without a type string, get
                                    // their text from activityType.
                                    recent.copy(activityTypeText = activityTypeToTextMap[recent.activityType])
                                else recent.copy(
                                    activityTypeText = activityTypeToTextMap[recent.seriesActivityType?.toIntOrNull()]
                                )
                            }
                        )
                    }

                    // Every item left in the categories is flagged as a favourite. This is a
                    // separate update, so collectors can briefly see the categories before the
                    // flag is set.
                    _favoritesUiState.update { state ->
                        state.copy(favoriteCategories = state.favoriteCategories.map { category ->
                            category.copy(data = category.data.map { activity ->
                                activity.copy(isFavorite = true)
                            })
                        }.toMutableList())
                    }
                }

                else -> {
                    // Any non-success status only clears loading; the lists already shown stay.
                    _favoritesUiState.update { it.copy(isLoading = false) }
                }
            }

        }
    }

    /**
     * Any string is accepted, even one that is not a tab.
     */
    fun onCategorySelected(category: String) {
        _favoritesUiState.update { it.copy(selectedCategory = category) }
    }

    fun removeFromFavs(activity: ActivityResponse) {
        viewModelScope.launch {
            var ui: FavoriteScreenUiState
            var newList: List<FavoritesCategory>
            var recentList: List<ActivityResponse>
            // compareAndSet retries when the state changes between read and write. This keeps
            // concurrent updates, such as a tab change, from being lost.
            do {
                ui = _favoritesUiState.value
                newList = ui.favoriteCategories.map {
                    // Matching uses equality, so the argument must equal the stored item,
                    // including its isFavorite flag. Emptied categories are kept here, unlike in
                    // loadData.
                    it.copy(data = it.data.filter { it != activity })
                }
                recentList = ui.recentFavorite.filter { it != activity }


            } while (
                !_favoritesUiState.compareAndSet(
                    ui,
                    ui.copy(favoriteCategories = newList, recentFavorite = recentList)
                )
            )
            // Runs as a child coroutine after the state is updated. Its return value is not used,
            // so the list shown does not depend on it.
            launch {
                if (activity.seriesId == 0) {
                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        activityType = activity.activityType.toString(),
                        activityId = activity.id.toString()
                    )
                } else {
                    // For series items the series id is sent instead of the activity id, with an
                    // empty string as the first argument.
                    activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        "",
                        activity.activityType.toString(),
                        activity.seriesId.toString()
                    )
                }
            }
        }
    }
}
