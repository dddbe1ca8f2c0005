/*
 * A DisposableEffect result whose dispose does nothing when the effect leaves.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.DisposableEffectResult

class OrientationRestoreEffectB : DisposableEffectResult {
    override fun dispose() {}
}
