/*
 * Exposes TodayViewModel.onDfadSkipped as a no-argument function value, with no navigation or
 * analytics.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

class SkipDfadViewModelAction(private val todayViewModel: TodayViewModel) : () -> Unit {
    override fun invoke() {
        todayViewModel.onDfadSkipped()
    }
}
