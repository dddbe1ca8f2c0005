/*
 * Fetches a purchased IAP, gives each multi-activity series a default selected activity based on
 * where today falls in the purchase-to-expiry date range, and sums the duration of those series.
 * It then picks a starting selection as a (row, activity, 0) triple, using the completion flags of
 * the series and of single-activity entries. Results reach the view model's screen state in two
 * updates: the total duration first, then the activities, date range, raw data, selection and
 * today's date. Last, it launches PurchasedActivitiesUpdater with the same response on the given
 * scope.
 */
package level.game.feature_iap.presentation

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_iap.data.IapActivityData

// Loads the purchased IAP and derives the activity list, total time and initially selected coordinates.
suspend fun loadPurchasedIapDetails(
    vm: IapViewModel,
    action: IapSectionEvents.GetPurchasedIapDetails,
    coroutineScope: CoroutineScope,
) {
    val response = vm.iapUseCase.getPurchasedIapData(action.iapId, action.userType)
    // A missing response or missing dates become empty strings before the date range is requested.
    val purchasedAt = response?.data?.purchasedAt ?: ""
    val expiredAt = response?.data?.expiredAt ?: ""
    val datesInBetween = vm.iapUseCase.getDatesInBetween(purchasedAt, expiredAt)
    val updatedIapActivities = mutableListOf<IapActivityData>()
    response?.data?.activityData?.forEach { data ->
        if (data.activities?.size!! > 1) {
            // The same today index, or -1 when today is outside the range, is passed to every
            // multi-activity series.
            val index = datesInBetween.indexOfFirst { it.isToday }
            updatedIapActivities.add(
                data.copy(
                    selectedIapActivity = vm.iapUseCase.getDefaultSelectedActivity(index, data.activities)
                )
            )
        } else {
            updatedIapActivities.add(data)
        }
    }
    // Only activities from multi-activity series are summed; a missing response yields an empty
    // duration.
    val totalTime = response?.data?.activityData
        ?.filter { it.activities!!.size > 1 }
        ?.flatMap { it.activities!! }
        ?.let { vm.iapUseCase.getTotalTimeForIapSeries(it) }
        ?: ""
    vm._purchasesIapScreenState.update { it.copy(totalSeriesDuration = totalTime) }
    // This index counts positions within the single-activity entries only; it is -1 when all are
    // completed and 0 when there is no data.
    val firstNonDailyActivityIndex = response?.data?.activityData
        ?.filter { it.activities?.size!! == 1 }
        ?.indexOfFirst { it.activities!![0].completed == false }
        ?: 0
    val selectedActivityCoordinates = when {
        // The first multi-activity series is fully completed
        response?.data?.activityData
            ?.firstOrNull { it.activities!!.size > 1 }
            ?.let { series -> series.activities!!.all { it.completed == true } } == true -> {
            // For example, with 5 entries and an index of 1, the row is max(4, 2) = 4.
            if (firstNonDailyActivityIndex != -1) {
                Triple(
                    maxOf(
                        response?.data?.activityData?.size!! - 1,
                        firstNonDailyActivityIndex + 1,
                    ),
                    0, 0,
                )
            } else Triple(1, 0, 0)
        }

        // The middle value is the selected activity's position within its own series.
        updatedIapActivities.firstOrNull { it.selectedIapActivity != null } != null -> {
            updatedIapActivities.firstOrNull { it.selectedIapActivity != null }.let {
                Triple(
                    0,
                    it?.activities?.indexOf(it.selectedIapActivity) ?: 0,
                    0,
                )
            }
        }

        else -> {
            // Without any multi-activity series, the selection falls back to (0, 0, 0).
            updatedIapActivities.firstOrNull { it.activities?.size!! > 1 }
                ?.activities?.indexOfFirst { it.completed == false }
                ?.let {
                    Triple(
                        0,
                        it,
                        0,
                    )
                } ?: Triple(
                0,
                0,
                0,
            )
        }
    }

    Log.d("selectedActivityCoordinates", selectedActivityCoordinates.toString())
    vm._purchasesIapScreenState.update {
        it.copy(
            iapActivities = updatedIapActivities,
            rangeOfDates = datesInBetween,
            purchasedIapData = response?.data,
            selectedActivityIndex = selectedActivityCoordinates,
            selectedDate = datesInBetween.find { it.isToday },
        )
    }
    // Launched rather than awaited, so this function can return before the updater finishes.
    coroutineScope.launch {
        PurchasedActivitiesUpdater(response, vm).execute()
    }

}
