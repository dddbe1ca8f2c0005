/*
 * Holds an optional composable title; invoking renders it, or nothing when null.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
internal class LevelScaffoldTitleContent(
    val title: @Composable (() -> Unit)?,
) {
    @Composable
    operator fun invoke() = title?.invoke()
}
