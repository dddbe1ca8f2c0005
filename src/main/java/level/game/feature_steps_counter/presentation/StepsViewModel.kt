/*
 * Holds the steps screen's state in one StateFlow and changes it only through onEvent. At startup
 * the target is seeded from stored preferences. A load event fetches today's and the week's counts
 * from the repository, then builds the list the screen shows. Selecting a day searches that list,
 * so it finds nothing until a load has succeeded, and setting a target writes preferences before
 * updating the state.
 */
package level.game.feature_steps_counter.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_steps_counter.domain.StepsRepo
import level.game.level_core.data.DataPreferencesManager

@HiltViewModel
class StepsViewModel @Inject constructor(
    private val stepsRepo: StepsRepo,
    private val dataPreferences: DataPreferencesManager,
) :
    ViewModel() {

    /**
     * This is the private mutable source, and the screen sees only the read-only view below, so
     * every change goes through update here.
     */
    private val _stepsData = MutableStateFlow(StepsState())
    val stepsData = _stepsData.asStateFlow()

    /**
     * The saved target is read once when the view model is built, before any event arrives.
     */
    init {
        _stepsData.update {
            it.copy(
                targetSteps = dataPreferences.getStepsTargetCount(),
            )
        }
    }

    fun onEvent(event: StepsScreenEvents) {
        when (event) {
            is StepsScreenEvents.LoadDataSteps -> {
                viewModelScope.launch {
                    _stepsData.update {
                        it.copy(
                            isLoading = true,
                        )
                    }
                    // Both requests start before either is awaited, so they run at the same time.
                    // If either throws, the other is cancelled with this coroutine.
                    // A failed Google Fit read ends the load and clears the loader instead of
                    // crashing the app.
                    val (daily, weekly) = try {
                        coroutineScope {
                            val weekData = async { stepsRepo.getWeeklyData() }
                            val dailyData = async { stepsRepo.getDailyFitnessData() }
                            dailyData.await() to weekData.await()
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that clearing the view model still stops
                        // this coroutine rather than being handled as a failed load.
                        if (e is CancellationException) throw e
                        _stepsData.update { it.copy(isLoading = false) }
                        return@launch
                    }
                    // Today first, followed by the six most recent days of the week
                    _stepsData.update {
                        // reversed().take(6) keeps the last six entries of the weekly list in
                        // reverse order, so with seven entries the first one is dropped and the
                        // list holds seven items with today.
                        it.copy(
                            weeklyStepsData = listOf(daily) + weekly.sevenDaysStepData.reversed()
                                .take(6),
                            dailyStepsData = daily,
                        )
                    }
                    // Loading is cleared in a separate update, so a collector may briefly see the
                    // new data while isLoading is still true.
                    _stepsData.update {
                        it.copy(
                            isLoading = false,
                        )
                    }

                }
            }

            is StepsScreenEvents.SelectDay -> {
                _stepsData.update {
                    it.copy(
                        currentSelectedDayData = it.weeklyStepsData?.find { day ->
                            day.date == event.date
                        }
                    )
                }
            }

            is StepsScreenEvents.SetTargetSteps -> {
                // The preference is written before the state is updated, so the stored and shown
                // targets agree once both lines have run.
                dataPreferences.apply {
                    stepsTargetCount = event.targetSteps
                }
                _stepsData.update { it.copy(targetSteps = event.targetSteps) }
            }
        }
    }

}
