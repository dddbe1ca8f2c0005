/*
 * Forwards each edited UPI text unchanged to the supplied change callback.
 */
package level.game.level_core.screens.referral

internal class UpiValueChange(
    private val onUpiChange: Function1<String, Unit>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        onUpiChange.invoke(value)
    }
}
