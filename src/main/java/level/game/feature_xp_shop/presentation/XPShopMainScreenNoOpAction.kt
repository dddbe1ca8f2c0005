/*
 * Zero-argument action whose invocation has no effect.
 */
package level.game.feature_xp_shop.presentation

private object XPShopMainScreenNoOpAction: () -> Unit {
    override fun invoke() {}
}
