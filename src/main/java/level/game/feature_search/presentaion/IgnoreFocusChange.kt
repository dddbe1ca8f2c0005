/*
 * Focus listener that accepts any focus state and does nothing with it.
 */
package level.game.feature_search.presentaion

import androidx.compose.ui.focus.FocusState

internal object IgnoreFocusChange : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) = Unit
}
