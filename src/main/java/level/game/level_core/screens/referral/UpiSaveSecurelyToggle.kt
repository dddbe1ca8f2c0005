/*
 * Logs which save choice the tap makes, then flips the setting through the supplied callback.
 */
package level.game.level_core.screens.referral

import level.game.level_core.data.EventHelper

internal class UpiSaveSecurelyToggle(
    private val saveSecurely: Boolean,
    private val eventHelper: EventHelper,
    private val toggleSaveSecurely: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        // saveSecurely holds the state before this tap, so true logs the turn-off choice.
        if (saveSecurely) {
            eventHelper.buttonClickedEvent("Dont Save Securely", "Bank Details", "UPI")
        } else {
            eventHelper.buttonClickedEvent("Save Securely", "Bank Details", "UPI")
        }
        toggleSaveSecurely.invoke()
    }
}
