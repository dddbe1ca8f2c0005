/*
 * Supplies a factory for the edit-preferences visibility state. The property getter builds a new
 * initializer on each read, and each call returns a fresh state that starts false.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

fun interface IsEditPreferencesScreenVisibleInitializer {
    operator fun invoke(): MutableState<Boolean>
}

internal val IsEditPreferencesScreenVisibleInitializer: IsEditPreferencesScreenVisibleInitializer
    get() = IsEditPreferencesScreenVisibleInitializer { mutableStateOf(false) }
