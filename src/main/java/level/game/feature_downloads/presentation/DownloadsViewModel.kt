/*
 * Backs the downloads screen by collecting the offline repository's download list into a state
 * flow, grouped under display labels taken from each activity's type. It also holds the selected
 * category, whether delete mode is on, the activities marked for deletion and the activity chosen
 * for playback. getDownloadedItems starts the collection, and each call launches another
 * collector. onEvent applies UI events to this state, and deletes go to the repository by activity
 * id.
 */
package level.game.feature_downloads.presentation

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.domain.CommonOfflineRepo

@HiltViewModel
class DownloadsViewModel @Inject constructor(
    private val commonOfflineRepo: CommonOfflineRepo
) : ViewModel() {

    private val _downloadsScreenState = MutableStateFlow(DownloadsScreenState())
    val downloadsScreenState = _downloadsScreenState.asStateFlow()

    /**
     * Null until an OnActivityPlayed event sets it; it is public and mutable, so the UI can also
     * reset it.
     */
    val activityToPlay = MutableStateFlow<ActivityResponse?>(null)

    /**
     * A type missing from this map gets the label "" in the grouping below.
     */
    private val activityTypeToTextMap = mapOf(
        ActivityConstants.ACTIVITY_MUSIC to "Music",
        ActivityConstants.ACTIVITY_MEDITATION to "Meditation",
        ActivityConstants.ACTIVITY_WORKOUT to "Workouts",
        ActivityConstants.ACTIVITY_SLEEP to "Sleep",
        ActivityConstants.ACTIVITY_WISDOM to "Wisdom Stories"
    )

    /**
     * A Compose snapshot list, so the UI recomposes when items are added or removed.
     */
    val selectedActivitiesToDelete = mutableStateListOf<ActivityResponse>()


    init {
        viewModelScope.launch {
        }
    }

    fun getDownloadedItems(activityType: Int) {
        viewModelScope.launch {
            // Only the first emission derives the category from activityType, and later emissions
            // keep whatever the user picked. For example, MUSIC with music downloads present
            // selects "Music", and with none it falls back to "All".
            var isFirstEmission = true
            commonOfflineRepo.getAllDownloads()
                .collect { downloadList ->
                    _downloadsScreenState.update { state ->
                        state.copy(
                            downloadedItemCategorised = downloadList.groupBy {
                                activityTypeToTextMap[it.downloadedActivity.activityType] ?: ""
                            },
                            selectedCategory = if (!isFirstEmission) state.selectedCategory else downloadList.groupBy {
                                activityTypeToTextMap[it.downloadedActivity.activityType] ?: ""
                            }.keys.find { title ->
                                activityTypeToTextMap[activityType] == title
                            } ?: "All"
                        )
                    }
                    isFirstEmission = false
                }
        }
    }

    fun onEvent(event: DownloadScreenEvents) {
        when (event) {
            DownloadScreenEvents.DeleteTheItems -> {
                viewModelScope.launch {
                    // Takes a snapshot before suspending on deletes, so only the items actually
                    // deleted are unselected afterwards.
                    val activitiesToDelete = selectedActivitiesToDelete.toList()
                    activitiesToDelete.forEach { ac ->
                        commonOfflineRepo.deleteDownloadedActivity(ac.id)
                    }
                    selectedActivitiesToDelete.removeAll(activitiesToDelete)
                }
            }

            DownloadScreenEvents.DeselectCategory -> {
                // Resets to the same "All" value used as the first-emission fallback.
                _downloadsScreenState.update { state ->
                    state.copy(selectedCategory = "All")
                }
            }

            is DownloadScreenEvents.SelectCategory -> _downloadsScreenState.update { state ->
                state.copy(selectedCategory = event.category)
            }

            DownloadScreenEvents.DeleteStateOn -> {
                _downloadsScreenState.update { state ->
                    state.copy(isInDeleteState = true)
                }
            }

            DownloadScreenEvents.DeleteStateOff -> {
                _downloadsScreenState.update { state ->
                    state.copy(isInDeleteState = false)
                }
                // Leaving delete mode clears every selection.
                selectedActivitiesToDelete.removeAll(selectedActivitiesToDelete)
            }

            is DownloadScreenEvents.AddItemToDeleteList -> {
                // Toggles membership, so a second tap unselects; matching depends on
                // ActivityResponse equality.
                selectedActivitiesToDelete.apply {
                    if (!contains(event.activity)) {
                        add(event.activity)
                    } else remove(event.activity)
                }
            }

            is DownloadScreenEvents.RemoveItemFromDeleteList -> {
                // Does nothing if the activity is not selected.
                selectedActivitiesToDelete.remove(event.activity)
            }

            is DownloadScreenEvents.OnActivityPlayed -> activityToPlay.update { event.activity }
        }
    }


}
