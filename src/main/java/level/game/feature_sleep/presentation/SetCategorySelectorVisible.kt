/*
 * Shows or hides the category selector by writing the given flag into the shared state.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

private class SetCategorySelectorVisible(private val isCategorySelectorVisible: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) { isCategorySelectorVisible.value = visible }
}
