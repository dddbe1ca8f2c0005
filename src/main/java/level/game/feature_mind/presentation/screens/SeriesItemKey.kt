/*
 * Turns an index into a key by applying key to items[index]. An index outside the list throws.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class SeriesItemKey(
    private val key: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
