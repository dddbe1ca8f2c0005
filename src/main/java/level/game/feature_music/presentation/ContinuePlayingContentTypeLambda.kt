/*
 * Maps an index to the content type that contentType computes for the ContinuedCategory at that
 * position.
 */
package level.game.feature_music.presentation

import level.game.level_core.data.ContinuedCategory

public class ContinuePlayingContentTypeLambda(
    private val contentType: (ContinuedCategory) -> Any?,
    private val items: kotlin.collections.List<ContinuedCategory>
) : (Any?) -> Any? {
    /**
     * The index must be a Number; toInt truncates it, so 1.9 reads items[1].
     */
    override fun invoke(index: Any?): Any? = contentType(items[(index as Number).toInt()])
}
