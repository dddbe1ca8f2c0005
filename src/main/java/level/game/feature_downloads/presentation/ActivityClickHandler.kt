/*
 * Wraps an activity callback as a function object that passes each ActivityResponse to it
 * unchanged.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal class ActivityClickHandler(
    private val onActivityClicked: (ActivityResponse) -> Unit
) : (ActivityResponse) -> Unit {

    override fun invoke(it: ActivityResponse) {
       onActivityClicked.invoke(it)
    }
}
