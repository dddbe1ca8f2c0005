package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState

internal class UpiExpandedChange(
    private val isUpiExpanded: MutableState<Boolean>,
    private val isBankExpanded: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        isUpiExpanded.value = expanded
        // Only one payment option stays open at a time.
        if (expanded) {
            // Collapsing leaves the other option untouched, so both may end up closed.
            isBankExpanded.value = false
        }
    }
}
