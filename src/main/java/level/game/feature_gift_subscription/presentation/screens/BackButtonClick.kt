/*
 * Wraps a back callback in an object callable like a function.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.runtime.Immutable

@Immutable
internal class BackButtonClick(
    private val onBack: () -> Unit,
) {
    operator fun invoke() = onBack()
}
