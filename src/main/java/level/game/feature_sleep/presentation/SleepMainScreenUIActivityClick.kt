/*
 * Adapts a one-activity click to the three-argument onActivityClicked, always supplying the fixed
 * strings "Sleep" and "Recently Added" as the two extra arguments.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepMainScreenUIActivityClick(
    private val onActivityClicked: (ActivityResponse, String, String) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        onActivityClicked(activity, "Sleep", "Recently Added")
    }

    }
