/*
 * Holds the state for an affirmation screen: it shows one affirmation text, lets the user switch
 * categories and reports completion with an XP amount. User profile data flows in from
 * UserDataRepository during init, and every other change is driven through onEvent. Each event
 * starts a coroutine that builds a JWT from a claims map and passes it to AffirmationRepo. Only
 * successful responses change state. The current affirmation lives both in screenState and in the
 * separate currentAffirmation flow.
 */
package level.game.feature_affirmation.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_affirmation.domain.AffirmationRepo
import level.game.level_core.data.AffirmationCategory
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status

@HiltViewModel
class AffirmationViewModel @Inject constructor(
    private val affirmationRepo: AffirmationRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    private val dataPreferencesManager: DataPreferencesManager
) : ViewModel() {
    /**
     * Carries username, xpPoints, level, currentAffirmation and showDisclaimer, and each is
     * changed through copy inside update.
     */
    private val _screenState = MutableStateFlow(AffirmationScreenState())
    val screenState = _screenState.asStateFlow()
    /**
     * OnCategorySelected writes only this flow, while the two load events write both this flow and
     * screenState.
     */
    val currentAffirmation = MutableStateFlow("")
    /**
     * Initial category that LoadUserData sends as the "category" claim until OnCategorySelected
     * replaces it.
     */
    val currentCategory = MutableStateFlow("Self Care")
    val affirmationCategories = MutableStateFlow<List<AffirmationCategory>>(emptyList())

    init {
        viewModelScope.launch {
            // Collection runs for the whole viewModelScope. Each emission re-reads the booster
            // flag, so xpPoints becomes 20 while the booster is active and 10 otherwise.
            userDataRepository.getData().collect {
                _screenState.update { state ->
                    state.copy(
                        username = it.name ?: "",
                        xpPoints = if (dataPreferencesManager.isXpBoosterActive()) 20 else 10,
                        level = it.level.toString()
                    )
                }
            }
        }
    }

    fun affirmationVisited() {
        // Stored in preferences, so the flag outlasts this ViewModel.
        dataPreferencesManager.affirmationVisited = true
    }

    fun isAffirmationVisited(): Boolean =dataPreferencesManager.affirmationVisited

    fun onEvent(event: AffirmationEvents) {
        when (event) {
            is AffirmationEvents.LoadUserData -> {
                viewModelScope.launch {
                    val jwtCounters = jwtBuilder.createJwt(
                        mapOf("category" to currentCategory.value)
                    )
                    affirmationRepo.getAffirmation(jwtCounters).apply {
                        if (status == Status.SUCCESS) {
                            // Takes the first affirmation in the list. A null or empty list gives
                            // "", and a non-success status keeps the previous text.
                            currentAffirmation.value = data?.getOrNull(0)?.affirmation ?: ""
                            _screenState.update {
                                it.copy(
                                  currentAffirmation = data?.getOrNull(0)?.affirmation ?: ""
                                )
                            }
                        }
                    }
                    // The category disclaimer is shown only once, for five seconds
                    if (dataPreferencesManager.isAfffirmationDisclaimerShown()) return@launch
                    // This step is reached only when the disclaimer has not yet been recorded as
                    // shown.
                    _screenState.update {
                        it.copy(
                            showDisclaimer = true
                        )
                    }
                    // If viewModelScope is cancelled during this 5000 ms wait, the flag below is
                    // never saved, and the disclaimer appears again on the next load.
                    delay(5000)
                    _screenState.update {
                        it.copy(
                            showDisclaimer = false
                        )
                    }
                    // The shown flag is saved only after the disclaimer has been hidden.
                    dataPreferencesManager.setAfffirmationDisclaimerShown(true)
                }
            }

            is AffirmationEvents.LoadAffirmationCategories -> {
                viewModelScope.launch {
                    // The category request needs no claims, so the map is empty.
                    val jwtCounters = jwtBuilder.createJwt(
                        mapOf()
                    )
                    affirmationRepo.getAffirmationCategories(jwtCounters).apply {
                        if (status == Status.SUCCESS) {
                            affirmationCategories.update {
                                // A null inner list is stored as an empty list.
                                data!!.data ?: emptyList()
                            }
                            // The callback fires once the categories are stored, before any
                            // default affirmation is fetched.
                            event.categoriesLoaded()
                            // The isNotEmpty check matters because random() on an empty list would
                            // throw. The code continues only when the event asks for a default and
                            // at least one category exists.
                            if (!(event.selectDefaultAffirmation && affirmationCategories.value.isNotEmpty())) return@launch
                            // The random category is used only for this request and is not written
                            // to currentCategory.
                            val randomCategory = affirmationCategories.value.random()
                            val jwtAffirmation = jwtBuilder.createJwt(
                                mapOf(
                                    "category" to randomCategory.category
                                )
                            )
                            affirmationRepo.getAffirmation(jwtAffirmation).apply {
                                if (status == Status.SUCCESS) {
                                    currentAffirmation.value = data?.getOrNull(0)?.affirmation ?: ""
                                    _screenState.update {
                                        it.copy(
                                            currentAffirmation = data?.getOrNull(0)?.affirmation ?: ""
                                        )
                                    }
                                }
                            }

                        }
                    }
                }
            }

            is AffirmationEvents.OnAffirmationCompleted -> {
                viewModelScope.launch {
                    // xp and level are read from screenState at this moment. Until the init
                    // collection has emitted, they are still the defaults of
                    // AffirmationScreenState.
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "activity_type" to 9,
                            "activity_id" to "0",
                            "completed_at" to getTodaysDate("yyyy/MM/dd"),
                            "xp" to _screenState.value.xpPoints,
                            "level" to _screenState.value.level
                        )
                    )
                    // The result of taskCompleted is not inspected, and no state changes
                    // afterward.
                    affirmationRepo.taskCompleted(jwt)
                }
            }

            is AffirmationEvents.OnCategorySelected -> {
               viewModelScope.launch {
                   // The category is set before the request is built, so the JWT carries the newly
                   // selected category.
                   currentCategory.value = event.category
                   // The nested launch runs as a child of the outer coroutine in the same
                   // viewModelScope.
                   viewModelScope.launch {
                       val jwtCounters = jwtBuilder.createJwt(
                           mapOf("category" to currentCategory.value)
                       )
                       affirmationRepo.getAffirmation(jwtCounters).apply {
                           if (status == Status.SUCCESS) {
                               currentAffirmation.value = data?.getOrNull(0)?.affirmation ?: ""
                           }
                       }
                   }
               }
            }
        }
    }
}
