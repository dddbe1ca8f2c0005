/*
 * A singleton callback whose invoke does nothing, for slots that need a handler.
 */
package level.game.ui

private object UpsellPremiumSheetNoOp5 : () -> Unit {
    override fun invoke() {}
}
