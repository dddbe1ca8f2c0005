/*
 * A singleton callback with an empty invoke, usable wherever a no-argument handler is required.
 */
package level.game.ui

private object UpsellPremiumSheetNoOp4 : () -> Unit {
    override fun invoke() {}
}
