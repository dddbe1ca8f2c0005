/*
 * Flips the shared banks-expanded flag on each call, so repeated calls alternate open and closed.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState

internal class NetBankingBanksToggle(
    private val banksExpanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        banksExpanded.value = !banksExpanded.value
    }
}
