/*
 * Zero-argument callback with an empty body, so invoking it does nothing.
 */
package level.game.feature_music.presentation

internal object MusicScreenNoOp1 : () -> Unit {
    override fun invoke() {
    }
}
