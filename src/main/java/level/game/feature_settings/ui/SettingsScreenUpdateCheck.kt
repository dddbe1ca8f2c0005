/*
 * Asks the update helper whether an app update is available and routes its Boolean answer into
 * updateAvailable.
 */
package level.game.feature_settings.ui

import androidx.compose.runtime.MutableState
import level.game.utils.InAppUpdateHelper

internal suspend fun observeAppUpdate(
    updateHelper: InAppUpdateHelper,
    updateAvailable: MutableState<Boolean>,
    ) {
    updateHelper.checkUpdateAvailable(SettingsScreenUpdateAvailableCallback(updateAvailable))
}
