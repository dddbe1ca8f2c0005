/*
 * An empty composable with a RowScope receiver; invoking it draws nothing.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val RowScopeLambda: @Composable RowScope.() -> Unit = {}
