/*
 * Merges the activities of all purchased activity groups into one list, asks the use case for the
 * last activity among them and stores the result as lastActivity on the purchases screen.
 */
package level.game.feature_iap.presentation

import kotlinx.coroutines.flow.update
import level.game.feature_iap.data.PurchasedIapResponse

internal class PurchasedActivitiesUpdater(
    private val purchasedResponse: PurchasedIapResponse?,
    private val viewModel: IapViewModel
) {

    fun execute() {
        // A null response, data or list skips the update entirely.
        purchasedResponse?.data?.activityData?.let { activityDataList ->
            val activities = activityDataList.flatMap { it.activities!! }

            val activityResponse = viewModel.iapUseCase.getLastActivityOfIapOrNull(activities)

            viewModel._purchasesIapScreenState.update {
                it.copy(
                    lastActivity = activityResponse
                )
            }
        }
    }
}
