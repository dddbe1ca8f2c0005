/*
 * Drives a search screen by debouncing the query text and combining it with a cached result map to
 * produce searchResults. A non-empty query runs a remote search through SearchRepo, and an empty
 * one reloads locally stored previous searches as suggestions. currentActivityType filters both
 * the stored suggestions and the remote request. Categories come from the repository for a
 * specific activity type or from a fixed list otherwise, and typed text filters them into
 * suggestions. The previous-searches session is initialised when the model is created and closed
 * in onCleared.
 */
package level.game.feature_search.presentaion

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import level.game.feature_search.data.PreviousSearchesManager
import level.game.feature_search.data.SearchQuery
import level.game.feature_search.domain.SearchRepo
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.SearchResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.Status

@HiltViewModel
@OptIn(FlowPreview::class)
class SearchViewModel @Inject constructor(
    private val searchRepo: SearchRepo,
    private val jwtBuilder: JwtBuilder,
    private val previousSearchesManager: PreviousSearchesManager
) : ViewModel() {

    /**
     * Holds the result map that handleSearchResult stores only when a specific activity type is
     * set; as the second input of the combine, its latest value is what an empty query returns.
     */
    private val currentSearchItems = MutableStateFlow<Map<String, List<ActivityResponse>>>(emptyMap())

    val searchQuery = MutableStateFlow("")
    val categories = mutableStateListOf<String>()
    /**
     * ActivityConstants.ACTIVITY_ALL means no filtering; otherwise it is the type that stored
     * suggestions and remote requests are restricted to.
     */
    private val currentActivityType = MutableStateFlow(0)
    val currentSelectedCategory = MutableStateFlow("")

    val isLoading = MutableStateFlow(false)

    /**
     * Maps category name to its activities; its initial value is one entry with an empty key and
     * an empty list, so collectors see that group before the first real emission.
     */
    val searchResults: StateFlow<Map<String, List<ActivityResponse>>>
    var currentSearchSuggestions = mutableStateListOf<String>()

    init {
        // Suggestions load asynchronously, so they are filtered by whatever currentActivityType
        // holds when this coroutine runs.
        viewModelScope.launch {
            previousSearchesManager.init()
            currentSearchSuggestions.addAll(
                previousSearchesManager.getSearchQueries("").filter {
                    // Stored activity types are Doubles, so a saved 3.0 becomes 3 before the
                    // comparison.
                    if(currentActivityType.value != ActivityConstants.ACTIVITY_ALL) {
                        it.activityType.toInt() == currentActivityType.value
                    }else{
                        true
                    }
                }.map {
                    it.query
                }
            )
        }

        // A non-empty query runs a remote search; an empty one reloads the previous searches as suggestions.
        searchResults = combine(
            searchQuery.debounce(1100).distinctUntilChanged(), currentSearchItems
        ) { query, results ->
            if (query.isNotEmpty()) {
                aiSearch(query)
            } else{
                // Emptying the list first keeps repeated empty-query emissions from stacking
                // duplicate suggestions.
                currentSearchSuggestions.removeAll(currentSearchSuggestions)
                currentSearchSuggestions.addAll(
                    previousSearchesManager.getSearchQueries("").filter {
                        if(currentActivityType.value != ActivityConstants.ACTIVITY_ALL) {
                            it.activityType.toInt() == currentActivityType.value
                        }else{
                            true
                        }
                    }.map {
                        it.query
                    }
                )
                results
            }
        }.debounce(1500).distinctUntilChanged().stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), mutableMapOf<String, List<ActivityResponse>>().apply {
                put("", listOf())
            })
    }

    private suspend fun aiSearch(searchQuery: String): Map<String, List<ActivityResponse>> {
        // The token carries no claims here, unlike the one built in loadCategories.
        val jwt = jwtBuilder.createJwt(emptyMap())
        // Mark the search as loading before the request is sent.
        while (true) {
            val expectedValue = isLoading.value
            // The compare-and-set sets the flag to true whatever its previous value was; the loop
            // repeats only if another writer changes the flag between the read and the set.
            if (isLoading.compareAndSet(expectedValue, true)) {
                return handleSearchResult(
                    searchRepo.getSearchedData(
                        jwt, searchQuery,
                        if (currentActivityType.value == ActivityConstants.ACTIVITY_ALL) "" else currentActivityType.value.toString()
                    )
                )
            }
        }
    }

    /**
     * Groups responses by category, so if two responses share the category "Music", only the
     * second one's list is kept. Only the specific-type branch writes currentSearchItems. A null,
     * empty or unsuccessful result yields an empty map, and every path clears isLoading.
     */
    private suspend fun handleSearchResult(result: Resource<List<SearchResponse>?>): Map<String, List<ActivityResponse>> {
        when (result.status) {
            Status.SUCCESS -> {
                isLoading.value = false
                if (result.data.isNullOrEmpty()) {
                    return mutableMapOf()
                }
                if (currentActivityType.value != ActivityConstants.ACTIVITY_ALL) {
                    val dataMap = mutableMapOf<String, List<ActivityResponse>>()
                    result.data!!.forEach { searchResponse ->
                        dataMap[searchResponse.category] = searchResponse.data
                    }
                    currentSearchItems.value = dataMap
                    return dataMap.toMap()
                } else {
                    val dataMap = mutableMapOf<String, List<ActivityResponse>>()
                    result.data!!.forEach { searchResponse ->
                        dataMap[searchResponse.category] = searchResponse.data
                    }
                    Log.d("dataMap", dataMap.toString())
                    return dataMap
                }
            }

            else -> {
                isLoading.value = false
                return mutableMapOf()
            }
        }
    }

    /**
     * Clearing the query sends the combine down its empty-query branch after the debounce, which
     * reloads previous searches as suggestions.
     */
    fun deselectCategory() {
        currentSelectedCategory.value = ""
        searchQuery.value = ""
    }

    /**
     * Appends to categories without clearing it first; for a specific type, each returned entry
     * contributes all of its map values. A failed request leaves the list unchanged.
     */
    fun loadCategories(activityType: Int) {
        viewModelScope.launch {
            if (activityType != ActivityConstants.ACTIVITY_ALL) {
                val jwt = jwtBuilder.createJwt(
                    mapOf("activity_type" to activityType)
                )
                val result = searchRepo.getCategories(jwt)
                when (result.status) {
                    Status.SUCCESS -> {
                        val categoriesResult = result.data
                        if (categoriesResult != null) {
                            categoriesResult.categories?.forEach {
                                categories.addAll(it.values)
                            }
                        }
                    }

                    else -> {}
                }
            } else {
                categories.addAll(
                    listOf(
                        "Meditation",
                        "Breathwork",
                        "Music",
                        "Sleep Stories",
                        "Workouts"
                    )
                )
            }
        }
    }

    /**
     * The category name becomes the query text, so after the debounce it triggers a remote search
     * for that name.
     */
    fun onCategorySelected(category: String) {
        searchQuery.value = category
        currentSelectedCategory.value = category
    }

    override fun onCleared() {
        super.onCleared()
        previousSearchesManager.closeSession()
    }

    /**
     * Non-empty text keeps the categories containing it, ignoring case, so "med" keeps
     * "Meditation". Empty text reloads the stored previous searches for the current type in a
     * coroutine.
     */
    fun onSearchQueryChanged(query: String) {
        searchQuery.value = query
        if (query.isNotEmpty()) {
            val matches = categories.filter {
                it.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
            }
            currentSearchSuggestions.clear()
            currentSearchSuggestions.addAll(matches)
        } else {
            viewModelScope.launch {
                val previous = previousSearchesManager.getSearchQueries("")
                    .filter {
                        currentActivityType.value == ActivityConstants.ACTIVITY_ALL || it.activityType.toInt() == currentActivityType.value
                    }
                    .map {
                        it.query
                    }
                currentSearchSuggestions.clear()
                currentSearchSuggestions.addAll(previous)
            }

        }
    }

    /**
     * Skips saving when any stored query exactly matches the current text, even one saved under
     * another activity type. Matching is case-sensitive, so "Sleep" and "sleep" are both kept.
     */
    fun saveSearchQueryLocally() {
        viewModelScope.launch {
            val searchQueryData = SearchQuery(
                id = UUID.randomUUID().toString(),
                namespace = "my_search_queries",
                score = 1,
                timestamp = System.currentTimeMillis(),
                query = searchQuery.value,
                activityType = currentActivityType.value.toDouble()
            )
            if( previousSearchesManager.getSearchQueries("").any { it.query == searchQuery.value }){
                return@launch
            }
            previousSearchesManager.saveSearchQuery(
                searchQueryData
            )
        }
    }

    /**
     * Only the filter changes; suggestions and results are not refreshed until the query or the
     * cached results next emit.
     */
    fun updateCurrentActivityType(activityType: Int) {
        currentActivityType.value = activityType
    }

}
