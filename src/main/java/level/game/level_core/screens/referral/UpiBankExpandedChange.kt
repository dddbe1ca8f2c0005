package level.game.level_core.screens.referral

import androidx.compose.runtime.MutableState

internal class UpiBankExpandedChange(
    private val isBankExpanded: MutableState<Boolean>,
    private val isUpiExpanded: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(expanded: Boolean) {
        isBankExpanded.value = expanded
        // Only one payment option stays open at a time.
        if (expanded) {
            // Collapsing leaves the other option untouched, so both may end up closed.
            isUpiExpanded.value = false
        }
    }
}
