/*
 * Hides the category selector by writing false into the visibility state it was given.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState

private class HideCategorySelector(private val isCategorySelectorVisible: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() { isCategorySelectorVisible.value = false }
}
