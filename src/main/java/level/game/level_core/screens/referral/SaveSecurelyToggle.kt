/*
 * Logs the click under the label for the action about to happen, then flips the setting through
 * toggleSaveSecurely.
 */
package level.game.level_core.screens.referral

import level.game.level_core.data.EventHelper

internal class SaveSecurelyToggle(
    private val saveSecurely: Boolean,
    private val eventHelper: EventHelper,
    private val toggleSaveSecurely: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // saveSecurely holds the value before the flip, so true logs "Dont Save Securely" and
        // false logs "Save Securely".
        if (saveSecurely) {
            eventHelper.buttonClickedEvent(
                "Dont Save Securely",
                "Bank Details",
                "Net Banking"
            )
        } else {
            eventHelper.buttonClickedEvent(
                "Save Securely",
                "Bank Details",
                "Net Banking"
            )
        }
        toggleSaveSecurely()
    }
}
