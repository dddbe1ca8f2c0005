/*
 * Returns the given modifier unchanged, as an identity function object.
 */
package level.game.level_core.extensions

import androidx.compose.ui.Modifier

private object ConditionalIdentity : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier
    }
}
