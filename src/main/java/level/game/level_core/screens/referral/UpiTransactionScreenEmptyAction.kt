/*
 * Private singleton no-op callback; invoking it does nothing at all.
 */
package level.game.level_core.screens.referral

private object UpiTransactionScreenEmptyAction: () -> Unit {
    override fun invoke() {

    }
}
