/*
 * Holds the state of a breathwork screen and turns UI events into changes to it. Each event passed
 * to onEvents runs one branch. Most branches launch a coroutine that builds a JWT, calls the
 * repository or a helper, and copies the result into one MutableStateFlow, which is exposed
 * read-only. Loading details sets currentBreathwork, and sharing and favourite toggling read it,
 * so both do nothing until a details load has succeeded. ResetState clears it again. The
 * do-not-disturb branch runs synchronously and falls back to a caller-supplied callback when
 * permission is missing.
 */
package level.game.feature_breathwork.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_breathwork.domain.BreathworkRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.use_cases.ActivityFavoriteUseCase

@HiltViewModel
class BreathworkViewModel @Inject constructor(
    private val breathworkRepo: BreathworkRepo,
    private val jwtBuilder: JwtBuilder,
    private val activityFavoriteUseCase: ActivityFavoriteUseCase,
    private val dndModeChecker: DndModeChecker,
    private val urlShareHelper: UrlShareHelper
) : ViewModel() {

    /**
     * Every branch changes this through update with copy, so each change touches only its own
     * fields. Because update retries on concurrent writes, coroutines that finish in any order do
     * not overwrite each other's fields.
     */
    private val _breathworkScreenState = MutableStateFlow(BreathworkScreenState())
    val breathworkScreenState: StateFlow<BreathworkScreenState> = _breathworkScreenState.asStateFlow()

    fun onEvents(events: BreathworkEvents) {
        when (events) {
            is BreathworkEvents.LoadBreathworkList -> {
                viewModelScope.launch {

                    // isLoading is set before the request and cleared below whatever the status. A
                    // failed request therefore still ends loading and keeps the previously loaded
                    // list.
                    _breathworkScreenState.update {
                        it.copy(
                            isLoading = true
                        )
                    }

                    val jwt = jwtBuilder.createJwt(
                        customClaims = mapOf("mind_experience" to "5")
                    )

                    val result = breathworkRepo.getBreathworkList(jwtToken = jwt)

                    when (result.status) {
                        Status.SUCCESS -> {
                            // A successful result with null data becomes an empty list, so
                            // breathworks is never null after a success.
                            _breathworkScreenState.update {
                                it.copy(
                                    breathworks = result.data ?: emptyList()
                                )
                            }
                        }

                        else -> {

                        }
                    }

                    _breathworkScreenState.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                }
            }

            is BreathworkEvents.ShareBreathework -> {
                viewModelScope.launch {
                    // Shares only the breathwork loaded by LoadBreathworkDetails; when none is
                    // loaded or it was reset, nothing happens. A missing category is sent as an
                    // empty string.
                    _breathworkScreenState.value?.currentBreathwork?.let {

                        urlShareHelper.shareActivityLink(
                            activityType = 2,
                            category = it.category ?: "",
                            activityId = it.id.toString()
                        )
                    }
                }
            }

            is BreathworkEvents.OnDndToggle -> {
                // Turning silent mode on first checks permission. Without permission, state stays
                // unchanged and the event's onGivePermission callback runs instead. Turning it off
                // does no permission check.
                if (events.isDndOn) {
                    if (dndModeChecker.isDndPermissionGiven()) {
                        dndModeChecker.turnOnSilentMode()
                        _breathworkScreenState.update {
                            it.copy(
                                isDndModeOn = true
                            )
                        }
                    } else {
                        events.onGivePermission.invoke()
                    }
                } else {
                    dndModeChecker.turnOffSilentMode()

                    _breathworkScreenState.update {
                        it.copy(
                            isDndModeOn = false
                        )
                    }

                }
            }

            is BreathworkEvents.StartDownload -> {
                viewModelScope.launch {

                }
            }

            is BreathworkEvents.LoadBreathworkDetails -> {

                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(
                        customClaims = mapOf(
                            "activity_type" to 4,
                            "activity_id" to events.id
                        )
                    )

                    val result = breathworkRepo.getBreathworkDetails(jwtToken = jwt)

                    // Any status other than SUCCESS ends the coroutine without touching state, so
                    // the previously shown details and favourite flag remain.
                    when (result.status) {
                        Status.SUCCESS -> {

                        }

                        else -> return@launch
                    }

                    // On success the nested data becomes currentBreathwork. Its favourite flag is
                    // looked up with the same id and type 4 used in the JWT claims.
                    _breathworkScreenState.update {
                        it.copy(
                            currentBreathwork = result.data!!.data,
                            isFavorite = activityFavoriteUseCase.checkIfActivityIsFavorite(
                                events.id,
                                4
                            )
                        )
                    }
                }
            }

            is BreathworkEvents.OnFavouriteToggled -> {
                viewModelScope.launch {
                    // Returns early when no details are loaded, which is what makes the non-null
                    // assertion on the next read hold.
                    if (_breathworkScreenState.value.currentBreathwork == null) return@launch

                    val isFavourite = activityFavoriteUseCase.addOrRemoveActivityFromFavorites(
                        activityId = _breathworkScreenState.value.currentBreathwork!!.id.toString(),
                        activityType = "4"
                    )

                    // Stores the favourite state that the use case returns after toggling, rather
                    // than inverting the old flag locally.
                    _breathworkScreenState.update {
                        it.copy(
                            isFavorite = isFavourite
                        )
                    }
                }
            }

            // Clears only the selected breathwork and its favourite flag; the list, loading flag
            // and DND state are kept.
            BreathworkEvents.ResetState -> {
                viewModelScope.launch {
                    _breathworkScreenState.update {
                        it.copy(
                            currentBreathwork = null,
                            isFavorite = false
                        )
                    }
                }
            }
        }
    }
}
