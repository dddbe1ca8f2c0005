/*
 * Writes false into the shared state when invoked, and composables that read that state recompose
 * with the new value.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

private class CloseCategorySelector(
    private val categorySelectorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        categorySelectorVisible.value = false
    }
}
