/*
 * Delegates to resetDfad on the given today view model.
 */
package level.game

import level.game.feature_today.presentation.viewmodels.TodayViewModel

fun MainActivity.resetDfad(
    todayViewModel: TodayViewModel
) {
    todayViewModel.resetDfad()
}
