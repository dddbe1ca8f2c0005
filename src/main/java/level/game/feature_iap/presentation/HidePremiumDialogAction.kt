/*
 * Sets the shared visibility flag to false, exactly as DismissPremiumDialogAction does.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState

class HidePremiumDialogAction(
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isPremiumDialogVisible.value = false
    }
}
