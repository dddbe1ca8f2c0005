/*
 * Runs the account-number check whenever the watched field reports it is not focused, and ignores
 * gaining focus.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.focus.FocusState

internal class NetBankingFocusLostAction(
    private val verifyAccountNumber: Function0<Unit>
) : Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        if (!focusState.isFocused) {
            verifyAccountNumber.invoke()
        }
    }
}
