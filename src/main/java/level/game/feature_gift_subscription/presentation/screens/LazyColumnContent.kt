/*
 * Binds a lazy-list content lambda to fixed padding so callers can emit it inside any
 * LazyListScope without passing padding.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Immutable

@Immutable
internal class LazyColumnContent(
    private val content: LazyListScope.(PaddingValues) -> Unit,
    private val padding: PaddingValues,
) {
    operator fun LazyListScope.invoke() = content(padding)
}
