/*
 * Maps an activity response to its id, returned as Any.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

private object ActivityIdSelector : (ActivityResponse) -> Any {
    override fun invoke(item: ActivityResponse): Any = item.id
}
