/*
 * Maps an index to the key that key computes for the ContinuedCategory at that position.
 */
package level.game.feature_music.presentation

import level.game.level_core.data.ContinuedCategory

public class ContinuePlayingKeyLambda(
    private val key: (ContinuedCategory) -> Any?,
    private val items: kotlin.collections.List<ContinuedCategory>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = key(items[(index as Number).toInt()])
}
