/*
 * Wraps TodayViewModel's coach-animation completion as a no-argument callback.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

@Suppress("UNCHECKED_CAST")
class PersonalCoachAnimationHandler(private val todayViewModel: TodayViewModel) : () -> Unit {
    override fun invoke() {
        todayViewModel.onPersonalCoachAnimationCompleted()
    }
}
