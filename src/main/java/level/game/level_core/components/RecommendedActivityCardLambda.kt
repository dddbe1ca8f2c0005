/*
 * Singleton callback taking an ActivityResponse; its invoke body performs no action.
 */
package level.game.level_core.components

import level.game.level_core.domain.ActivityResponse

internal object RecommendedActivityCardLambda : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
    }
}
