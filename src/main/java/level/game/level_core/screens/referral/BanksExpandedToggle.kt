/*
 * Flips the shared banksExpanded state on each call, so two calls restore the original value.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState

internal class BanksExpandedToggle(private val banksExpanded: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        banksExpanded.value = !banksExpanded.value
    }
}
