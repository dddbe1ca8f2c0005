/*
 * Maps a list index to a key by applying the given key function to the item at that index.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

class TagsRecommendationKey(
    private val key: (ActivityResponse) -> Any?,
    private val items: List<ActivityResponse>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
