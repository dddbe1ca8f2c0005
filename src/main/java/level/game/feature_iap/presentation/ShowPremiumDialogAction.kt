/*
 * Sets the shared visibility flag to true, the reverse of DismissPremiumDialogAction and
 * HidePremiumDialogAction.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState

class ShowPremiumDialogAction(
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isPremiumDialogVisible.value = true
    }
}
