/*
 * A stateless object callback whose invoke does nothing when called.
 */
package level.game.ui

private object UpsellPremiumSheetNoOp3 : () -> Unit {
    override fun invoke() {}
}
