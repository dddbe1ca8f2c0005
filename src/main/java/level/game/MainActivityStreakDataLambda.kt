/*
 * Callback that asks the activity's root view model to load streak commitment data.
 */
package level.game

import level.game.level_core.components.LevelUserType

class MainActivityStreakDataLambda(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        // The premium status is read when invoked, so each call passes the current value.
        activity.rootViewModel.loadStreakDataCommitmentData(
            activity,
            activity.levelContext.userPremiumStatus.value as LevelUserType
        )
    }
}
