/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package level.game.feature_xp_shop.presentation

internal object EmptyAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
