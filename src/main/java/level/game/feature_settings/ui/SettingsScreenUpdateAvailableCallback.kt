/*
 * Callback that writes each reported availability flag into a Compose MutableState, so composables
 * reading it recompose.
 */
package level.game.feature_settings.ui

import androidx.compose.runtime.MutableState

internal class SettingsScreenUpdateAvailableCallback(private val updateAvailable: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(available: Boolean) {
        updateAvailable.value = available
    }
}
