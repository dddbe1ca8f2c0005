/*
 * Adapts a three-argument activity click callback into a single-argument one that always passes
 * false for both flags.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

private class ActivityClickEmitter(
    private val onActivityClicked: (ActivityResponse, Boolean, Boolean) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        onActivityClicked(activity, false, false)
    }
}
