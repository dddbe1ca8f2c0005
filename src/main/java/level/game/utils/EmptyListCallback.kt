/*
 * A list callback that ignores its input, used where a callback is required but should do nothing.
 */
package level.game.utils

import level.game.level_core.domain.ActivityResponse

internal object EmptyListCallback : (List<ActivityResponse>) -> Unit {
    override fun invoke(list: List<ActivityResponse>) { }
}
