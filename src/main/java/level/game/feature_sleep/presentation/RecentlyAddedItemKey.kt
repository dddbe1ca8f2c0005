/*
 * Returns the key of the activity at a given list position, using the supplied key function.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class RecentlyAddedItemKey(
    private val key: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
