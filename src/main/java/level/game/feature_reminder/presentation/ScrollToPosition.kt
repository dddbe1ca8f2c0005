/*
 * Scrolls by the value held in the float reference, and the call suspends until scrolling
 * finishes. scrollBy moves relative to the current offset, not to an absolute position.
 */
package level.game.feature_reminder.presentation

import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Ref

internal suspend fun scrollToPosition(
    scrollState: ScrollState,
    scrollToPosition: Ref.FloatRef
) {
    scrollState.scroll { scrollBy(scrollToPosition.element) }
}
