/*
 * Logs the proceed tap, drops keyboard focus, then asks for UPI verification and continues only on
 * success.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusManager
import level.game.level_core.data.EventHelper

internal class UpiVerifyClick(
    private val eventHelper: EventHelper,
    private val focusManager: FocusManager,
    private val onVerifyUPIClicked: Function1<(Boolean) -> Unit, Unit>,
    private val proceedWithUPI: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Proceed", "Bank Details", "UPI")
        focusManager.clearFocus()
        // The result arrives through the passed lambda; a false result ends the click with no
        // further action.
        onVerifyUPIClicked.invoke { isValid: Boolean ->
            if (isValid) {
                proceedWithUPI.invoke()
            }
        }
    }
}
