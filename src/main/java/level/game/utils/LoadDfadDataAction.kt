/*
 * Wraps TodayViewModel.getDfadData as a callable object, so invoking it requests DFAD data.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

class LoadDfadDataAction(private val todayViewModel: TodayViewModel) {
    operator fun invoke() {
        todayViewModel.getDfadData()
    }
}
