/*
 * Maps a list position to the content type of the activity at that position, using the supplied
 * function.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class ContinuePlayedContentType(
    private val contentType: (ActivityResponse) -> Any,
    private val items: List<ActivityResponse>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
