/*
 * Adapts TodayViewModel.onWidgetAdded into a plain () -> Unit callback.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal class TodayWidgetAddedAction(private val todayViewModel: TodayViewModel) : () -> Unit {
    override fun invoke() {
        todayViewModel.onWidgetAdded()
    }
}
