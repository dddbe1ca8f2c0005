/*
 * Inverts banksExpanded on every call, exactly as BanksExpandedToggle does; readers of the state
 * recompose after each write.
 */
package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState

internal class BanksExpandedToggle2(private val banksExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        banksExpanded.value = !banksExpanded.value
    }
}
