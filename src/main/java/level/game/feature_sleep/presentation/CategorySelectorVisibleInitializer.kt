/*
 * Creates the category selector's visibility state; each call returns a new Compose state starting
 * at false, so the selector begins hidden.
 */
package level.game.feature_sleep.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object CategorySelectorVisibleInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
