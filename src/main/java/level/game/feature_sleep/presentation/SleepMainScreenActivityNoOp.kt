/*
 * Activity-click callback taking an activity and two strings that ignores all three.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepMainScreenActivityNoOp : (ActivityResponse, String, String) -> Unit {
    override fun invoke(activity: ActivityResponse, category: String, title: String) {}
}
