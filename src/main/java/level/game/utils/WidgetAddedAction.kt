/*
 * Tells the Today view model that the user added a widget.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

fun WidgetAddedAction(todayViewModel: TodayViewModel) {
    todayViewModel.onWidgetAdded()
}
