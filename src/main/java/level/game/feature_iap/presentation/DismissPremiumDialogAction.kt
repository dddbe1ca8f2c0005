/*
 * Clears the shared visibility flag: each call sets isPremiumDialogVisible to false.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.MutableState

class DismissPremiumDialogAction(
    private val isPremiumDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isPremiumDialogVisible.value = false
    }
}
