/*
 * Closes the premium dialog by setting the shared visibility state to false.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableState

internal class DismissPremiumDialogAction(private val isPremiumDialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isPremiumDialogVisible.value = false
    }
}
