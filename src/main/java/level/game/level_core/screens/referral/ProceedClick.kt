/*
 * Handles the proceed click. It logs the button event, clears focus, then calls proceedWithBank
 * only when all three validity flags are true.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusManager
import level.game.level_core.data.EventHelper

internal class ProceedClick(
    private val eventHelper: EventHelper,
    private val focusManager: FocusManager,
    private val isValidName: Boolean?,
    private val isValidIFSC: Boolean?,
    private val isValidAccountNumber: Boolean?,
    private val proceedWithBank: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Proceed",
            "Bank Details",
            "Net Banking"
        )
        focusManager.clearFocus()
        // The flags are captured at construction; null means not yet checked and blocks proceeding
        // just as false does.
        if (isValidName == true &&
            isValidIFSC == true &&
            isValidAccountNumber == true
        ) {
            proceedWithBank()
        }
    }
}
