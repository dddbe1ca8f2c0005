/*
 * A stateless singleton callback whose invoke body is empty.
 */
package level.game.ui

private object UpsellPremiumSheetNoOp6 : () -> Unit {
    override fun invoke() {}
}
