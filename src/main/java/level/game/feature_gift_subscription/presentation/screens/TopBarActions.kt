/*
 * Holds optional top-bar actions; invoked in a RowScope, it renders them there, or nothing if
 * null.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
internal class TopBarActions(private val actions: (@Composable RowScope.() -> Unit)?) {
    @Composable
    operator fun RowScope.invoke() = actions?.invoke(this)
}
