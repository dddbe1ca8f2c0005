/*
 * A singleton callback whose invoke does nothing, for slots that need a handler.
 */
package level.game.ui

private object UpsellPremiumSheetNoOp1 : () -> Unit {
    override fun invoke() {}
}
