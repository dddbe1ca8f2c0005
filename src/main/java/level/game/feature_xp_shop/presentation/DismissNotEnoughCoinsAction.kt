/*
 * Callable that resets the shared not-enough-coins flag to false when invoked.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.runtime.MutableState

internal class DismissNotEnoughCoinsAction(
    private val isNotEnoughCoins: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isNotEnoughCoins.value = false
    }
}
