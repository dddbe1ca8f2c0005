/*
 * An empty composable without receiver or parameters; it draws nothing.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.Composable

internal val UnitLambda: @Composable () -> Unit = {}
