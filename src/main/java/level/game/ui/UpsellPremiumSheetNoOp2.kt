/*
 * A singleton callback whose invoke has an empty body, so calling it has no effect.
 */
package level.game.ui

private object UpsellPremiumSheetNoOp2 : () -> Unit {
    override fun invoke() {}
}
