/*
 * Singleton no-argument callback whose invocation has no effect.
 */
package level.game.feature_xp_shop.presentation

internal object NotEnoughCoinsDialogDismiss : () -> Unit {
    override fun invoke() { /* ignore */
    }
}
