/*
 * A click handler for one referral tab that can be passed wherever a plain function is expected.
 */
package level.game.level_core.screens.referral

internal class ReferralTabClick(
    private val index: Int,
    private val selectedIndex: Int,
    private val onTabChange: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Clicking the tab that is already selected skips the callback.
        if (index != selectedIndex) onTabChange(index)
    }
}
