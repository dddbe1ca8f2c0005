/*
 * Supplies an empty row-scoped composable slot that renders nothing at all.
 */
package level.game.feature_profile.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val deleteAccountLambda1: @Composable() (RowScope.() -> Unit) = { }
