/*
 * Singleton string callback that discards its argument and does nothing.
 */
package level.game.feature_xp_shop.presentation

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) { /* no-op */
    }
}
