/*
 * Asks the helper whether an update exists and stores whatever Boolean it reports in
 * updateAvailable.
 */
package unnamed

import androidx.compose.runtime.MutableState
import level.game.utils.InAppUpdateHelper

suspend fun TodayScreenUpdateCheck(
    inAppUpdateHelper: InAppUpdateHelper,
    updateAvailable: MutableState<Boolean>,
) {
    inAppUpdateHelper.checkUpdateAvailable { updateAvailable.value = it }
}
