/*
 * Maps a list index to the key lambda's result for the activity at that position.
 */
package unnamed

import level.game.level_core.domain.ActivityResponse

internal class RecommendSectionKey(
    private val key: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
