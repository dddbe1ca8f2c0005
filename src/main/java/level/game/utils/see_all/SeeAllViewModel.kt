/*
 * Holds the See All screen state in one StateFlow. loadDistinctLanguages gets the language ids
 * used by the given activities, fetches all languages from the repository in viewModelScope, and
 * keeps only those that match. changeLanguageSelection records the chosen id, and each update
 * copies the state so one field never overwrites the other.
 */
package level.game.utils.see_all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Status

/**
 * State of the "See All" screen: the languages its activities come in and the one selected.
 */
@HiltViewModel
class SeeAllViewModel @Inject constructor(
    private val repository: SeeAllRepository,
    private val jwtBuilder: JwtBuilder,
) : ViewModel() {
    private val _seeAllState = MutableStateFlow(SeeAllState())
    val seeAllState = _seeAllState.asStateFlow()

    /** Keeps, of all the server's languages, those that the given activities are in. */
    fun loadDistinctLanguages(activities: List<ActivityResponse>) {
        // Ids are turned into strings so they can be compared with each language's id below.
        val languageIds = SeeAllUseCase().getDistinctLanguages(activities).map { it.toString() }
        viewModelScope.launch {
            val response = repository.getAllLanguages(jwtBuilder.createJwt(mapOf()))
            // Any other status leaves languageList as it was.
            if (response.status == Status.SUCCESS) {
                // Null data gives an empty list.
                val languages = response.data.orEmpty().filter { it.id in languageIds }
                _seeAllState.update { it.copy(languageList = languages) }
            }
        }
    }

    fun changeLanguageSelection(languageId: Int) {
        _seeAllState.update { it.copy(selectedLanguageId = languageId) }
    }
}
